package com.horcrux.riddlediary.contact.presenter

import checks.NullChecks
import com.horcrux.riddlediary.common.presenter.BasePresenter
import com.horcrux.riddlediary.contact.ContactProvider
import app.contacts.SubTitledItem
import com.horcrux.riddlediary.contact.ui.HorcruxSingleContactActivity
import functions.EmptyActions
import io.reactivex.internal.operators.observable.f_2
import io.reactivex.internal.operators.observable.q_2
import java.util.concurrent.TimeUnit
import mainthread.MainThreadScheduler
import schedulers.BackgroundSchedulers
import subjects.StreamSubject
import util.track
import app.contact2.ContactSelectionCallback

/**
 * Search presenter for the single-pick screen. It filters an in-memory list rather than reloading
 * contacts for each keyword.
 */
open class SingleContactPresenter(lifecycleOwner: HorcruxSingleContactActivity, view: HorcruxSingleContactActivity) :
    BasePresenter(lifecycleOwner) {
    val view: ContactSelectionCallback = view
    /**
     * Set by the activity once the first load finishes. Until then every keyword filters an empty
     * list and shows nothing.
     */
    var contacts: ArrayList<SubTitledItem> = ArrayList()
    val contactProvider = ContactProvider(lifecycleOwner)
    val searchSubject = StreamSubject<String>()
    init {
        val unit = TimeUnit.SECONDS
        val scheduler = BackgroundSchedulers.DEFAULT
        NullChecks.requireNonNull(unit, "unit is null")
        NullChecks.requireNonNull(scheduler, "scheduler is null")
        // The keyword is not trimmed here. An empty keyword matches every contact, because
        // contains("") is true, so clearing the field restores the full list.
        val delayedKeywords = q_2(searchSubject, unit, scheduler)
        // Filtering runs on the background scheduler, results are shown on the main thread
        f_2(delayedKeywords) { searchKeyword: String ->
            contacts.filter {
                // Only the title match ignores case. Keyword "ann" matches title "Anna", but
                // keyword "ab" does not match subtitle "AB".
                it.title.contains(searchKeyword, ignoreCase = true) || it.subTitle.contains(searchKeyword)
            }
        }
            .subscribeOn(scheduler)
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                { searchResults ->
                    view.onContactsSelected(searchResults)
                },
                { },
                EmptyActions.NOTHING)
            .track(lifecycleOwner)
    }
}
