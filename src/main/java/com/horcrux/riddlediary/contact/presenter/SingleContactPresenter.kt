package com.horcrux.riddlediary.contact.presenter

import io.reactivex.internal.functions.ObjectHelper
import com.horcrux.riddlediary.common.presenter.BasePresenter
import com.horcrux.riddlediary.contact.ContactProvider
import app.contacts.SubTitledItem
import app.contacts.TitledItem
import com.horcrux.riddlediary.contact.ui.HorcruxSingleContactActivity
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.horcrux.riddlediary.track
import app.contact2.ContactListFunction
import app.contact2.ContactSelectionCallback

/**
 * Search presenter for the single-pick screen. It filters an in-memory list rather than reloading
 * contacts for each keyword.
 */
open class SingleContactPresenter(lifecycleOwner: HorcruxSingleContactActivity, view: HorcruxSingleContactActivity) :
    BasePresenter(lifecycleOwner) {
    val view: ContactSelectionCallback = view
    /**
     * Set by the activity once the first load finishes. Until then no keyword finds a contact.
     */
    var contactList: ArrayList<SubTitledItem> = ArrayList()
    val contactProvider = ContactProvider(lifecycleOwner)
    val searchSubject = PublishSubject.create<String>()
    init {
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(unit, "unit is null")
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        // The keyword is not trimmed here. An empty keyword gives the "All Contacts" header and
        // every contact, so clearing the field restores the full list.
        val delayedKeywords = searchSubject.debounce(1, unit, scheduler)
        // Filtering runs on the background scheduler, results are shown on the main thread
        delayedKeywords.map { searchKeyword: String ->
            @Suppress("UNCHECKED_CAST")
            (ContactListFunction(this, 1).invoke(searchKeyword) as List<TitledItem>)
        }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { searchResults ->
                    view.onContactsSelected(searchResults)
                },
                { },
                Functions.EMPTY_ACTION)
            .track(lifecycleOwner)
    }
}
