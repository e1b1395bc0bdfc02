/*
 * Serves as a function with a fixed mode over the presenter's contact list. Mode 0 takes a search
 * string and returns the matching view entries. Any other mode returns the selected entries,
 * converted to contact details. Neither mode changes the presenter's list.
 */
package app.contact2

import app.contact.ContactDetail
import app.contacts.MultipleContactViewData
import app.contacts.SelectionType
import com.horcrux.riddlediary.contact.presenter.MultipleContactPresenter

class ContactFilterFunction(
    private val presenter: MultipleContactPresenter,
    private val mode: Int,
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        when (mode) {
            0 -> {
                // Filters contacts by name (case-insensitive) or phone number
                val query = input as String
                var contacts: ArrayList<MultipleContactViewData> = presenter.contactList
                // An empty query returns the presenter's own list object rather than a filtered
                // copy. The mobile match is case-sensitive, which matters only for characters that
                // are not digits.
                if (query.length != 0) {
                    contacts = presenter.contactList.filterTo(ArrayList()) {
                        it.name.contains(query, true) || it.mobile.contains(query, false)
                    }
                }
                return contacts
            }
            else -> {
                // Collects the selected contacts as contact details
                return presenter.contactList
                    .filterTo(ArrayList()) { it.type == SelectionType.Selected }
                    .mapTo(ArrayList()) { ContactDetail(it.name, it.mobile) }
            }
        }
    }
}
