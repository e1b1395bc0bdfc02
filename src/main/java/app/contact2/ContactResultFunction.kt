/*
 * Hands a result to the presenter's view. Mode 0 shows a contact list, and any other mode shows
 * selected details, which matches the two output types of the contact filter function's modes.
 */
package app.contact2

import app.contact.ContactDetail
import app.contacts.MultipleContactViewData
import com.horcrux.riddlediary.contact.presenter.MultipleContactPresenter

class ContactResultFunction(
    private val presenter: MultipleContactPresenter,
    private val mode: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                val list = input as List<MultipleContactViewData>
                presenter.view.showContacts(list)
            }
            else -> {
                val list = input as ArrayList<ContactDetail>
                presenter.view.showSelectedContacts(list)
            }
        }
    }
}
