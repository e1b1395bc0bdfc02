/*
 * Callback that stores the chosen filter and its index on the activity, then has the activity show
 * that filter's tasks.
 */
package geofence

import com.dorvavo.captain.geofence.GeofenceActivity
import app.tasks.Filter

class GeofenceFilterHandler(val activity: GeofenceActivity) :
    Function2<Filter, Int, Unit> {

    override fun invoke(filterDataModel: Filter, index: Int) {
        activity.selectedFilter = filterDataModel
        activity.selectedFilterIndex = index
        activity.showTasks(filterDataModel)
    }
}
