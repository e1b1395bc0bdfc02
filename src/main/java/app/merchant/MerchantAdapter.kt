/*
 * Lists merchant type names, each beside a marker icon tinted with that name's color. The three
 * lateinit fields must be assigned before the RecyclerView asks for a count or a bind. Views are
 * inflated and checked in onCreateViewHolder, then filled in onBindViewHolder.
 */
package app.merchant

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.IconLabelBinding
import com.dorvavo.captain.R

class MerchantAdapter : RecyclerView.Adapter<MerchantAdapter.MerchantViewHolder>() {
    /**
     * Each entry is shown as the label of one row; its upper-cased form is the key into
     * colorsByName.
     */
    lateinit var merchantNames: List<String>
    /**
     * Values must be strings that Color.parseColor accepts, such as "#FF0000".
     */
    lateinit var colorsByName: Map<String, String>
    lateinit var context: Context

    /**
     * Reading the size before merchantNames is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun getItemCount(): Int = merchantNames.size

    override fun onBindViewHolder(holder: MerchantViewHolder, position: Int) {
        holder.binding.label.text = merchantNames[position]
        val notLoanDrawable = context.resources.getDrawable(R.drawable.ic_merchant_marker)
        // mutate gives this row its own drawable state, so the tint below does not carry over to
        // other rows that load the same resource.
        val wrapped = DrawableCompat.wrap(notLoanDrawable).mutate()
        val layerDrawable = wrapped as LayerDrawable
        val colorLayer = layerDrawable.getDrawable(1)
        // Needs a LayerDrawable with at least two layers, and only layer 1 is tinted. A name
        // is looked up in upper case, as colorsByName keys it; one without a
        // parseable color there makes this throw.
        colorLayer.setTint(Color.parseColor(colorsByName[merchantNames[position].uppercase()]))
        holder.binding.icon.setImageDrawable(wrapped)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mm_legend, parent, false)
        // id reported when a required child view is missing
        var missingId = R.id.ic_type
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_type)
        if (icon != null) {
            missingId = R.id.type_text
            val label = ViewBindings.findChildViewById<TextView>(view, R.id.type_text)
            if (label != null) {
                val binding = IconLabelBinding(view as ConstraintLayout, icon, label)
                return MerchantViewHolder(binding)
            }
        }
        // Reached only when one of the two child views is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class MerchantViewHolder(val binding: IconLabelBinding) : RecyclerView.ViewHolder(binding.root)
}
