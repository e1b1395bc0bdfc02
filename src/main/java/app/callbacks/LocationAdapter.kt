/*
 * Shows location payloads in a RecyclerView, one row each with a 1-based label and the payload's
 * date text.
 */
package app.callbacks

import agent.tracking.LocationPayload
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvavo.fsetracker.R

/**
 * Keeps the given list by reference and never calls a notify method itself.
 */
class LocationAdapter(val locations: List<LocationPayload>) :
    RecyclerView.Adapter<LocationAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once per holder, not on every bind.
         */
        val locationText: TextView = itemView.findViewById(R.id.locationText)
        val timestampText: TextView = itemView.findViewById(R.id.timestampText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Labels count from 1, so position 0 shows Location 1.
        holder.locationText.text = "Location ${position + 1}"
        holder.timestampText.text = locations[position].date
    }

    override fun getItemCount(): Int = locations.size
}
