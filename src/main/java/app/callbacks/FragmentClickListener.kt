/*
 * On click, target is cast to TrackingActivity and a LocationHistoryFragment is put into its
 * fragment container; other kinds do nothing.
 */
package app.callbacks

import android.view.View
import com.dorvavo.fsetracker.R
import com.dorvavo.fsetracker.ui.TrackingActivity

/** kind 0: the tracking screen opens the agent's location history over the map; back returns. */
class FragmentClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as TrackingActivity
                // The container is shown before the transaction, since the fragment is drawn into
                // it.
                activity.mBinding.fragmentContainer.visibility = View.VISIBLE
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, LocationHistoryFragment())
                    .addToBackStack(null)
                    .commit()
            }
        }
    }
}
