/*
 * Loads contacts with phone numbers, optionally filtered by display name, on the IO scheduler, and
 * hands the result or error to callbacks on the main thread. At construction the provider
 * registers itself as a lifecycle observer of the activity; on destroy it disposes every pending
 * load and unregisters. Each query builds a ContactLoader with a selection clause and arguments
 * taken from the companion object.
 */
package com.horcrux.riddlediary.contact

import android.Manifest
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.contact.ContactLoader
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern

class ContactProvider constructor(lifecycleOwner: AppCompatActivity) :
    LifecycleObserver {
    private val disposables = CompositeDisposable()
    private val lifecycleOwner: LifecycleOwner

    fun queryContacts(
        context: ContextWrapper,
        searchText: String?,
        onNext: ((Any?) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        val isContactPermissionGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) != PackageManager.PERMISSION_DENIED
        // Without READ_CONTACTS the call returns at once, and neither callback is invoked.
        if (!isContactPermissionGranted) return
        val isFilteredContactQuery = !searchText.isNullOrEmpty()
        if (isFilteredContactQuery) {
            // The name filter is wrapped in % wildcards for LIKE, so ann matches any display name
            // that contains ann. The shared companion array is overwritten in place on each
            // filtered query.
            phoneFilterArgs[1] = "%$searchText%"
            val contactLoader = ContactLoader(
                context,
                FILTERED_CONTACT_SELECTION_CLAUSE,
                phoneFilterArgs,
                this
            )
            disposables.add(
                Single.create(contactLoader::loadContacts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onNext?.invoke(it) }, { onError?.invoke(it) })
            )
        } else {
            // A null or empty search text runs the unfiltered query, which matches every row whose
            // MIME type is a phone item.
            val contactLoader = ContactLoader(
                context,
                CONTACT_SELECTION_CLAUSE,
                phoneMimeTypes,
                this
            )
            disposables.add(
                Single.create(contactLoader::loadContacts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onNext?.invoke(it) }, { onError?.invoke(it) })
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Disposing stops loads still in flight from delivering to the callbacks after the
        // activity is destroyed.
        disposables.dispose()
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    companion object {
        val contactsUri: Uri = ContactsContract.CommonDataKinds.Contactables.CONTENT_URI
        val contactProjection = arrayOf(
            Phone.CONTACT_ID,
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
            Phone.CONTACT_LAST_UPDATED_TIMESTAMP
        )
        private val phoneMimeTypes = arrayOf(Phone.CONTENT_ITEM_TYPE)
        private val phoneFilterArgs = arrayOf(Phone.CONTENT_ITEM_TYPE, "")
        const val CONTACT_SELECTION_CLAUSE = Data.MIMETYPE + " = ?"
        const val FILTERED_CONTACT_SELECTION_CLAUSE = Data.MIMETYPE + " = ?"+ " AND " + Data.DISPLAY_NAME + " LIKE " + "?"
        /**
         * Matches ten digits beginning with 6 to 9. They may be preceded either by 91, itself
         * after a plus or up to two zeros and followed by an optional dash with spaces, or by a
         * single 0.
         */
        val indianPhonePattern: Pattern =
            Pattern.compile("^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[6-9]\\d{9}\$")
    }

    init {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }
}
