/*
 * Builds a TrackingViewModel from the stored repository. A modelClass that is neither
 * TrackingViewModel nor one of its supertypes throws IllegalArgumentException, and a null
 * repository makes the cast throw.
 */
package app.tracker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.TrackingViewModel
import repository.TrackingRepository

class TrackerViewModelFactory(val repository: TrackingRepository?) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(TrackingViewModel::class.java)) {
            throw IllegalArgumentException("view model class not found")
        }
        return TrackingViewModel(repository as TrackingRepository) as T
    }
}
