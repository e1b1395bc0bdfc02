/*
 * Declares one callback that receives a list of titled contact items.
 */
package app.contact2

import app.contacts.TitledItem

interface ContactSelectionCallback {
    fun onContactsSelected(contacts: List<TitledItem>)
}
