/*
 * Shows a list of filters in a RecyclerView, one button per row. The filters list must be assigned
 * before the adapter is used, since it is lateinit and getItemCount reads it. Clicks go to a
 * NotificationActionClickListener made for each view holder. Button styling follows each filter's
 * own isSelected flag, while selectedPosition only decides when onItemSelected fires.
 */
package app.ui.merchant

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.notification.NotificationActionClickListener
import app.tasks.Filter
import app.ui.binding.ButtonRowBinding
import com.dorvavo.captain.R

class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemSelected: ((Filter, Int) -> Unit)? = null
    var selectedPosition = 0
    lateinit var filters: List<Filter>

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates FilterViewHolder instances.
        val holder = viewHolder as FilterViewHolder
        val filter = filters[position]
        val binding = holder.binding
        binding.button.text = filter.displayName
        // The callback fires each time the row at selectedPosition is bound, so a rebind reports
        // it again; with the default 0 the first filter is reported when it is bound.
        if (selectedPosition == holder.adapterPosition) {
            onItemSelected?.invoke(filters[selectedPosition], holder.adapterPosition)
        }
        val selected = filters[position].isSelected
        val button = binding.button
        // Selected rows get the button4 background with white text, all others button2 with light
        // grey text.
        if (selected) {
            button.setBackgroundResource(R.drawable.button4)
            button.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            button.setBackgroundResource(R.drawable.button2)
            button.setTextColor(Color.parseColor("#D0D0D0"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.button_row, parent, false)
        // Fails at once with the resource name if the inflated layout has no button with this id.
        val button = ViewBindings.findChildViewById<Button>(inflate, R.id.button)
            ?: throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(R.id.button)
            )
        val binding = ButtonRowBinding(inflate as LinearLayout, button)
        return FilterViewHolder(binding)
    }

    inner class FilterViewHolder(val binding: ButtonRowBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.button.setOnClickListener(NotificationActionClickListener(this@FilterAdapter, this, 1))
        }
    }
}
