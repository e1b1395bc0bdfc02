/*
 * Mode 0 rebuilds a multiple-selection presenter's list from loaded contact details and returns
 * that same list. Any other mode searches a single-selection presenter's items and returns what
 * the screen should show: a titled header followed by matching items, or, when nothing matches,
 * either one untitled entry holding a typed number or an empty list. The presenter passed in must
 * match the mode, since each branch casts it.
 */
package app.contact2

import android.text.TextUtils
import app.contact.ContactDetail
import app.contacts.MultipleContactViewData
import app.contacts.SubTitledItem
import app.contacts.TitledItem
import com.horcrux.riddlediary.common.presenter.BasePresenter
import com.horcrux.riddlediary.contact.presenter.MultipleContactPresenter
import com.horcrux.riddlediary.contact.presenter.SingleContactPresenter

class ContactListFunction(
    private val presenter: BasePresenter,
    private val mode: Int,
) : (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any {
        when (mode) {
            0 -> {
                // Replaces the presenter's contacts with the loaded contact details
                val list = input as ArrayList<ContactDetail>
                val multiplePresenter = presenter as MultipleContactPresenter
                // Clearing first stops repeated loads from duplicating entries; the value returned
                // is the presenter's field itself.
                multiplePresenter.contactList.clear()
                for (contact in list) {
                    multiplePresenter.contactList.add(MultipleContactViewData(contact.name, contact.phoneNumber))
                }
                return multiplePresenter.contactList
            }
            else -> {
                var query = input as String
                val singlePresenter = presenter as SingleContactPresenter
                val list = ArrayList<Any>()
                // result points at the same list, so items added below are returned unless the
                // no-match branch replaces result.
                var result: List<Any> = list
                if (query.length == 0) {
                    list.add(TitledItem("All Contacts"))
                    list.addAll(singlePresenter.contactList)
                } else {
                    val filtered = singlePresenter.contactList.filterTo(ArrayList()) {
                        it.title.contains(query, true) || it.subTitle.contains(query, true)
                    }
                    if (!filtered.isEmpty()) {
                        list.add(TitledItem("All Contacts"))
                        list.addAll(filtered)
                    }
                    if (list.isEmpty()) {
                        // No match: offer the typed digits as a number unless it starts with 0-5
                        if (TextUtils.isDigitsOnly(query)) {
                            // query is non-empty in this branch, so reading its first character is
                            // safe.
                            val first = query[0]
                            if ('0' <= first && first < '6') {
                                result = emptyList()
                            } else {
                                // Example: "98765432101" matches nothing and starts with 9, so it
                                // is cut to "9876543210", giving one entry with an empty title.
                                if (query.length > 10) {
                                    query = query.substring(0, 10)
                                }
                                result = arrayListOf(SubTitledItem("", query))
                            }
                        } else {
                            result = emptyList()
                        }
                    }
                }
                return result
            }
        }
    }
}
