package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.handlers.RaiseTicketViewModel
import repository.TicketRepository

class ViewModelFactory(val repository: TicketRepository) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(RaiseTicketViewModel::class.java)) {
            throw IllegalArgumentException("view model class not found")
        }
        return RaiseTicketViewModel(repository) as T
    }
}
