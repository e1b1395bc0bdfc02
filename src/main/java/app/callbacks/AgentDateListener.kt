/*
 * Loads an agent's tracking data for the day picked in a date dialog, through the tracking view
 * model.
 */
package app.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.lifecycle.viewModelScope
import com.dorvavo.fsetracker.ui.TrackingActivity
import kotlinx.coroutines.launch

class AgentDateListener(val activity: TrackingActivity, val agentId: String) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // The picker's month is zero-based, hence the +1; parts are not zero-padded, so month 0
        // and day 5 end in -1-5.
        val date = "$year-${month+1}-$dayOfMonth"
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.getTrackingData(agentId, dateString = date)
        }

    }
}
