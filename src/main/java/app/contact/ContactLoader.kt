package app.contact

import android.content.ContextWrapper
import android.provider.ContactsContract
import com.horcrux.riddlediary.R
import com.horcrux.riddlediary.contact.ContactProvider
import io.reactivex.SingleEmitter
import java.util.HashSet
import java.util.regex.Pattern

class ContactLoader(
	private val context: ContextWrapper,
	private val selection: String,
	private val selectionArgs: Array<String>,
	private val contactProvider: ContactProvider
) {

	fun loadContacts(emitter: SingleEmitter<List<ContactDetail>>) {
		val cursor = context.contentResolver.query(
			ContactProvider.contactsUri,
			ContactProvider.contactProjection,
			selection,
			selectionArgs,
			ContactsContract.Contacts.DISPLAY_NAME + " ASC"
		)

		if (cursor == null) {
			emitter.onError(Exception(context.getString(R.string.hc_something_went_wrong)))
		} else {
			val contacts = ArrayList<ContactDetail>()

			try {
				if (cursor.count > 0) {
					// Duplicates are keyed by name and number. Rows arrive sorted by
					// display name, and the first row seen is kept with its update time.
					val seenEntries = HashSet<List<String>>()

					while (cursor.moveToNext()) {
						val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))

						if (name != null && name.isNotEmpty()) {
							val rawPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
							val contactLastUpdatedTime = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP))

							// Example: "+91 98765-43210" becomes "+919876543210", then its last 10
							// characters "9876543210".
							val cleanedPhoneNumber = rawPhoneNumber.replace(" ", "").replace("-", "")
							// Essentially, use the last 10 digits of cleanedPhoneNumber
							val processedPhoneNumber =
								if (cleanedPhoneNumber.length > 10) cleanedPhoneNumber.substring(cleanedPhoneNumber.length - 10) else cleanedPhoneNumber

							// Validate the processed phone number
							val matcher = ContactProvider.indianPhonePattern.matcher(processedPhoneNumber)
							var validatedPhoneNumber: String? = null

							// The pattern has to match the whole processed number, not just part of
							// it.
							if (matcher.find() && matcher.group() == processedPhoneNumber) {
								validatedPhoneNumber = processedPhoneNumber
								val isValidFormat = processedPhoneNumber.length >= 10
								if (isValidFormat) {
									val cleanPhoneNumberForSpecificCheck = processedPhoneNumber.replace(" ", "")
									// Example: "0123456789" starts with 01234, all within 0-5, so it
									// is dropped even when the pattern accepted it.
									val prohibitedPattern = Pattern.compile("^[0-5]{5}")
									val specificMatcher = prohibitedPattern.matcher(cleanPhoneNumberForSpecificCheck)
									// Numbers starting with five digits from 0 to 5 are rejected
									if (specificMatcher.find()) {
										validatedPhoneNumber = null
									}
								}
							}

							if (validatedPhoneNumber != null) {
								val entry = listOf(name, validatedPhoneNumber)
								if (!seenEntries.contains(entry)) {
									seenEntries.add(entry)
									contacts.add(
										ContactDetail(
											name = name,
											phoneNumber = validatedPhoneNumber,
											updateTime = contactLastUpdatedTime
										)
									)
								}
							}
						}
					}
				} // else: contacts list remains empty, cursor is closed.
			} finally {
				cursor.close()
			}

			// A disposed subscriber gets nothing, but the cursor is still closed above.
			if (!emitter.isDisposed) {
				emitter.onSuccess(contacts)
			}
		}
	}
}
