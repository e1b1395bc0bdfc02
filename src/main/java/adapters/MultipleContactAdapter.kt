/*
 * Shows contacts as rows with a name, a number and a checkbox, and flips a contact's selection
 * when its row is tapped. The tap writes the new state into the shared view-data object and then
 * has that row rebound. The checkbox therefore always shows the data's state, not its own.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.MultipleContactViewData
import app.contacts.SelectionType
import com.horcrux.riddlediary.R

/**
 * Rows of the multiple-contact picker: name, number and a tick. Tapping a row ticks or unticks
 * that contact in place, so the presenter's list holds the choice.
 */
class MultipleContactAdapter(var contacts: List<MultipleContactViewData>) :
    RecyclerView.Adapter<MultipleContactAdapter.ContactHolder>() {

    class ContactHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.title_tv)
        val number: TextView = view.findViewById(R.id.sub_title_tv)
        val check: CheckBox = view.findViewById(R.id.checkbox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ContactHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_multiple_contact, parent, false))

    override fun getItemCount() = contacts.size

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val contact = contacts[position]
        holder.name.text = contact.name
        holder.number.text = contact.mobile
        // The tick is set on every bind, so a recycled holder never keeps the previous row's
        // checked state.
        holder.check.isChecked = contact.type == SelectionType.Selected
        holder.itemView.setOnClickListener {
            contact.type =
                if (contact.type == SelectionType.Selected) SelectionType.Unselected else SelectionType.Selected
            // The position is read at tap time rather than taken from the bind-time position, so
            // the rebind hits the row's current place even if rows moved after binding.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }
}
