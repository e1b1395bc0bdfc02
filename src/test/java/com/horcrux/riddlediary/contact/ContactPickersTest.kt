/*
 * Runs both contact pickers and ContactProvider under Robolectric against the same six device
 * contacts. The tests check which rows show, how search filters them and what each picker returns
 * as its result. In every test the expected list holds Asha, Meena and Ravi once each, in name
 * order, with ten-digit numbers. Asha's two spellings merge into 9876543210, and the landline and
 * the US number never appear.
 */
package com.horcrux.riddlediary.contact

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.contact.ContactDetail
import com.dorvavo.captain.device.Device
import com.horcrux.riddlediary.R
import com.horcrux.riddlediary.contact.ui.HorcruxMultipleContactActivity
import com.horcrux.riddlediary.contact.ui.HorcruxSingleContactActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactPickersTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before each test, so every test starts from the same contacts.
     */
    @Before
    fun device() {
        Device.setUp()
        // a duplicate of Asha's number, a landline and a US number among them
        Device.addContacts("Ravi" to "9123456789", "Asha" to "+91 98765 43210", "Office" to "022 2345 6789",
            "Asha" to "098765-43210", "John" to "+1 415 555 0134", "Meena" to "+91-7012345678")
    }

    private fun Activity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.contacts_rv)
        // A RecyclerView creates its child rows only during layout, so without this step
        // childCount stays zero and rows() returns an empty list.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Each row reads as its title, plus its subtitle where it has one, joined by a space and
        // trimmed. A title-only row such as "All Contacts" gives just that text.
        return (0 until list.childCount).map { i ->
            list.getChildAt(i).let { row ->
                listOfNotNull(row.findViewById<TextView>(R.id.title_tv), row.findViewById<TextView?>(R.id.sub_title_tv))
                    .joinToString(" ") { it.text }.trim()
            }
        }
    }

    private fun Activity.search(text: String) {
        findViewById<EditText>(R.id.mobile_et).setText(text)
        Device.settle(1500)
    }

    /**
     * Indexes the laid-out child views, so rows() must lay the list out after each search.
     */
    private fun Activity.tap(row: Int) = findViewById<RecyclerView>(R.id.contacts_rv).getChildAt(row).performClick()

    @Test
    fun multiplePickReturnsTheTickedContacts() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val intent = Intent(app, HorcruxMultipleContactActivity::class.java)
            .putExtra("header_title", "Send to").putExtra("bottom_message", "Pick friends")
        val picker = Robolectric.buildActivity(HorcruxMultipleContactActivity::class.java, intent).setup().get()
        Device.settle()
        assertEquals("Send to", picker.findViewById<TextView>(R.id.title_tv).text)
        assertEquals("Continue", picker.findViewById<TextView>(R.id.bottom_btn).text)
        assertEquals(listOf("Asha 9876543210", "Meena 7012345678", "Ravi 9123456789"), picker.rows())

        // Padding and case are expected not to matter: "  ra " leaves only Ravi.
        picker.search("  ra ")
        assertEquals(listOf("Ravi 9123456789"), picker.rows())
        picker.tap(0)
        picker.search("")
        // Called only for its layout, so the next tap hits the full list, where row 0 is Asha.
        picker.rows()
        picker.tap(0)
        picker.findViewById<TextView>(R.id.bottom_btn).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Ravi was ticked before Asha, yet the result is expected in list order.
        assertEquals(listOf(ContactDetail("Asha", "9876543210"), ContactDetail("Ravi", "9123456789")),
            shadowOf(picker).resultIntent.getSerializableExtra("selected_contacts_key"))
    }

    @Test
    fun singlePickOffersTheTypedNumberAndReturnsTheTappedContact() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val intent = Intent(app, HorcruxSingleContactActivity::class.java).putExtra("header_title_key", "Choose")
        val picker = Robolectric.buildActivity(HorcruxSingleContactActivity::class.java, intent).setup().get()
        Device.settle()
        assertEquals(listOf("Asha 9876543210", "Meena 7012345678", "Ravi 9123456789"), picker.rows())

        // Twelve digits match no contact, so the picker is expected to offer the entry as one row,
        // cut to its first ten digits: 9988776655.
        picker.search("998877665544")
        assertEquals(listOf("9988776655"), picker.rows())
        picker.search("ravi")
        assertEquals(listOf("All Contacts", "Ravi 9123456789"), picker.rows())
        // Index 1 skips the "All Contacts" row and taps Ravi.
        picker.tap(1)

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(ContactDetail("Ravi", "9123456789"),
            shadowOf(picker).resultIntent.getSerializableExtra("serializable_contacts_key"))
    }

    @Test
    fun queryGivesTheIndianMobilesOnceAndNothingWithoutThePermission() {
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<Any?>()
        // Both callbacks append to one list. An empty list therefore shows that neither ran
        // without the permission, and single() shows that exactly one ran once the permission was
        // granted.
        ContactProvider(owner).queryContacts(app, null, { results.add(it) }, { results.add(it) })
        Device.settle()
        assertEquals(emptyList<Any?>(), results)

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        ContactProvider(owner).queryContacts(app, null, { results.add(it) }, { results.add(it) })
        Device.settle()
        assertEquals(listOf("Asha 9876543210", "Meena 7012345678", "Ravi 9123456789"),
            (results.single() as List<*>).map { (it as ContactDetail).run { "$name $phoneNumber" } })
    }
}
