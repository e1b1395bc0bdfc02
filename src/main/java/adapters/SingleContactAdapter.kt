/*
 * Shows a mixed list of header rows and contact rows, picking a layout for each row from the
 * item's runtime type. getItemViewType tags each position and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder sets the title on every row; on contact rows it also sets the
 * subtitle and a listener that passes the item to onClick.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.SubTitledItem
import app.contacts.TitledItem
import com.horcrux.riddlediary.R

/**
 * Rows of the single-contact picker: a TitledItem is a header ("All Contacts"), a SubTitledItem
 * a contact (name and number) that onClick receives when tapped.
 */
class SingleContactAdapter(
    var contacts: List<TitledItem>,
    private val onClick: (TitledItem) -> Unit,
) : RecyclerView.Adapter<SingleContactAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title_tv)
        /**
         * Nullable and written through ?. when binding, so a row layout without this id still
         * binds without failing.
         */
        val subTitle: TextView? = view.findViewById(R.id.sub_title_tv)
    }

    override fun getItemViewType(position: Int) = if (contacts[position] is SubTitledItem) CONTACT else HEADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(
        LayoutInflater.from(parent.context).inflate(
            if (viewType == CONTACT) R.layout.item_single_contact else R.layout.item_contact_header, parent, false))

    override fun getItemCount() = contacts.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = contacts[position]
        holder.title.text = item.title
        // Header rows get no click listener. Holders are reused only within one view type, so a
        // header holder never carries a contact's listener.
        if (item is SubTitledItem) {
            holder.subTitle?.text = item.subTitle
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }

    private companion object {
        const val HEADER = 0
        const val CONTACT = 1
    }
}
