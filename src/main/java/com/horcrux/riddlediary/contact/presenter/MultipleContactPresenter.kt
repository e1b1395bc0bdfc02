package com.horcrux.riddlediary.contact.presenter

import checks.NullChecks
import com.horcrux.riddlediary.common.presenter.BasePresenter
import com.horcrux.riddlediary.contact.ContactProvider
import app.contacts.MultipleContactViewData
import com.horcrux.riddlediary.contact.ui.HorcruxMultipleContactActivity
import functions.EmptyActions
import io.reactivex.internal.operators.observable.f_2
import io.reactivex.internal.operators.observable.q_2
import java.util.concurrent.TimeUnit
import mainthread.MainThreadScheduler
import schedulers.BackgroundSchedulers
import subjects.StreamSubject
import util.ContextProvider
import util.track
import app.contact2.ContactListView

/**
 * Search presenter for the multi-select screen. The activity is passed twice, once as the
 * lifecycle owner and once as the ContactListView that receives results.
 */
class MultipleContactPresenter(lifecycleOwner: HorcruxMultipleContactActivity, view: HorcruxMultipleContactActivity) :
    BasePresenter(lifecycleOwner) {
    val view: ContactListView = view
    val contactProvider = ContactProvider(lifecycleOwner)
    /**
     * Fed untrimmed text by the activity's text watcher. The keyword is trimmed before lookup, so
     * "  ann " searches "ann". Errors from the stream and from loadContacts are dropped, so a
     * failed search leaves the previous list on screen.
     */
    val searchSubject = StreamSubject<String>()
    init {
        val unit = TimeUnit.SECONDS
        val scheduler = BackgroundSchedulers.DEFAULT
        NullChecks.requireNonNull(unit, "unit is null")
        NullChecks.requireNonNull(scheduler, "scheduler is null")
        val delayedKeywords = q_2(searchSubject, unit, scheduler)
        // Keywords are prepared on the background scheduler and handled on the main thread
        f_2(delayedKeywords) { searchKeyword: String -> searchKeyword.trim() }
            .subscribeOn(scheduler)
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                { searchKeyword: String ->
                    contactProvider.loadContacts(
                        ContextProvider.application(),
                        searchKeyword,
                        { contacts -> view.showContacts(contacts) },
                        { })
                },
                { },
                EmptyActions.NOTHING)
            .track(lifecycleOwner)
    }
    /**
     * Property initializers run in textual order, so this list is created after the init block has
     * subscribed. The activity reads it when the bottom button is pressed.
     */
    val selectedContacts = ArrayList<MultipleContactViewData>()

}
