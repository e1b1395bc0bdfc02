/*
 * Shows SIM slots as clickable cards and reports the tapped row's position through the optional
 * callback. Binding a row runs three steps in order: it sets the enabled state from the carrier
 * name, picks an operator icon, then builds the title. The title depends on the enabled state set
 * in the first step.
 */
package sim

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.auth.SimPositionAction
import app.ui.binding.CardItemBinding
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import com.horcrux.riddlediary.AppUtils
import sim2.SimInfo

class SimOptionsAdapter(
    onSimSelected: SimPositionAction?,
    val simOptions: ArrayList<SimInfo>
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Called with the adapter position of the tapped row; null means clicks do nothing.
     */
    val onSimSelected: ((Int) -> Unit)? = onSimSelected

    /**
     * Keys are matched as case-insensitive substrings, and the first match in insertion order
     * wins. For example, "Vodafone IN" matches none of the keys before "voda", so it gets the vi
     * icon.
     */
    val operatorIcons: Map<String, Int> = mapOf(
        "airtel" to R.mipmap.ic_op_airtel,
        "bsnl" to R.mipmap.ic_op_bsnl,
        "jio" to R.mipmap.ic_op_jio,
        "mtnl" to R.mipmap.ic_op_mtnl,
        "vi" to R.mipmap.ic_op_vi,
        "idea" to R.mipmap.ic_op_vi,
        "voda" to R.mipmap.ic_op_vi
    )

    inner class SimViewHolder(val binding: CardItemBinding) :
        ViewHolder(binding.root), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // While the holder is unbound or being removed, the position is -1 and the click is
            // ignored.
            if (adapterPosition > -1)
                onSimSelected?.invoke(adapterPosition)
        }
    }

    override fun getItemCount(): Int = simOptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SimViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val simInfo = simOptions[position]
        // The cast holds because onCreateViewHolder only ever creates SimViewHolder.
        val binding = (holder as SimViewHolder).binding

        // Only these three exact strings disable the row. Any other name, empty too, enables it.
        holder.itemView.isEnabled = true
        simInfo.carrierName?.takeIf { name -> !name.isNullOrEmpty() }
            ?.let { name ->
                when (name) {
                    "No signal", "No network", "No service" -> {
                        holder.itemView.isEnabled = false
                    }

                    else -> {
                        holder.itemView.isEnabled = true
                    }
                }
            }

        // A null or empty name, or a name that matches no key, gives -1.
        val operatorIcon = simInfo.carrierName.takeIf { name -> !name.isNullOrEmpty() }
            ?.let { name ->
                operatorIcons.entries.firstOrNull { entry ->
                    name.contains(entry.key, true)
                }?.value
                    ?: -1
            }
            ?: -1
        // "No service" contains "vi", so without this check it would get the vi icon. It falls
        // back to the default SIM icon instead.
        if (operatorIcon > -1 && simInfo.carrierName != "No service")
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.icon.context,
                    operatorIcon
                )
            )
        else
            binding.icon.setImageDrawable(
                CaptainApplication.context.getDrawable(R.drawable.ic_sim_default)
            )

        // The slot is zero-based. With an empty phone, an enabled row in slot 0 with carrier "Jio"
        // reads "SIM 1 : Jio", while a disabled "No signal" row reads "No signal: SIM 1".
        binding.title.text = if (simInfo.phone.isEmpty()) {
            if (holder.itemView.isEnabled)
                "SIM ${simInfo.slot + 1} : ${simInfo.carrierName}"
            else
                "${simInfo.carrierName}: SIM ${simInfo.slot + 1}"
        } else {
            if (holder.itemView.isEnabled)
                AppUtils.normalizePhone(simInfo.phone)
            else
                "${simInfo.carrierName}: ${AppUtils.normalizePhone(simInfo.phone)}"
        }
    }
}
