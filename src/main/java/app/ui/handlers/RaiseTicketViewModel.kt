/*
 * Holds the merchant lookup result; fetchMerchantId posts into _result, and result is that same
 * object.
 */
package app.ui.handlers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.MerchantScan
import network.Resource
import repository.TicketRepository

class RaiseTicketViewModel(val repository: TicketRepository) : ViewModel() {
  val _result = MutableLiveData<Resource<MerchantScan>>()
  val result: MutableLiveData<Resource<MerchantScan>> = _result

}
