/*
 * Click listener that, by kind, either opens a notification's first action or makes one filter row
 * the selected one in a FilterAdapter and reports it.
 */
package app.notification

import android.view.View
import app.ui.merchant.FilterAdapter
import androidx.recyclerview.widget.RecyclerView

internal class NotificationActionClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val data: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = adapter as NotificationAdapter
                val data = data as List<ActionButton>
                adapter.resetUnreadAndOpen(data[0].deepLink())
            }
            else -> {
                val adapter = adapter as FilterAdapter
                val data = data as FilterAdapter.FilterViewHolder
                // Read at click time, so the position follows the row after inserts or moves.
                adapter.selectedPosition = data.adapterPosition
                val currentSelectedPos = data.adapterPosition
                // Exactly one filter ends up selected, or none when the position is NO_POSITION
                // (-1).
                for ((i, filter) in adapter.filters.withIndex()) {
                    filter.isSelected = currentSelectedPos == i
                }
                adapter.notifyDataSetChanged()
                // A row that is no longer bound has NO_POSITION and gets no callback.
                if (data.adapterPosition != RecyclerView.NO_POSITION) {
                    adapter.onItemSelected?.invoke(adapter.filters[data.adapterPosition], data.adapterPosition)
                }
            }
        }
    }
}
