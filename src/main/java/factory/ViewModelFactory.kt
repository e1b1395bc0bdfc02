/*
 * Builds the web screen's view model and hands it the given route source.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import datasource.Routing
import viewmodel.CaptainWebViewModel

class ViewModelFactory(val repository: Routing) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class other than CaptainWebViewModel or one of its supertypes is refused with
        // IllegalArgumentException.
        if (!modelClass.isAssignableFrom(CaptainWebViewModel::class.java)) {
            throw IllegalArgumentException("view model class not found")
        }
        return CaptainWebViewModel(repository) as T
    }
}
