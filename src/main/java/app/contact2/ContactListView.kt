/*
 * Receives contact lists for display, either view entries or selected details.
 */
package app.contact2

import app.contact.ContactDetail
import app.contacts.MultipleContactViewData

interface ContactListView {
    fun showContacts(contacts: List<MultipleContactViewData>)
    fun showSelectedContacts(contacts: ArrayList<ContactDetail>)
}
