package com.horcrux.riddlediary.contact.presenter

import io.reactivex.internal.functions.ObjectHelper
import com.horcrux.riddlediary.common.presenter.BasePresenter
import com.horcrux.riddlediary.contact.ContactProvider
import app.contacts.MultipleContactViewData
import com.horcrux.riddlediary.contact.ui.HorcruxMultipleContactActivity
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.horcrux.riddlediary.track
import app.contact2.ContactFilterFunction
import app.contact2.ContactListView
import app.contact2.ContactResultFunction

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
     * "  ann " searches "ann". The loaded list is filtered in memory, so ticks survive a search.
     */
    val searchSubject = PublishSubject.create<String>()
    init {
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(unit, "unit is null")
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        val delayedKeywords = searchSubject.debounce(1, unit, scheduler)
        // Keywords are prepared on the background scheduler and handled on the main thread
        delayedKeywords.map { searchKeyword: String -> searchKeyword.trim() }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { searchKeyword: String ->
                    ContactResultFunction(this, 0).invoke(ContactFilterFunction(this, 0).invoke(searchKeyword))
                },
                { },
                Functions.EMPTY_ACTION)
            .track(lifecycleOwner)
    }
    /**
     * Property initializers run in textual order, so this list is created after the init block has
     * subscribed. Filled by the first load; the rows tick their own entries, and the bottom
     * button returns the ticked ones.
     */
    val contactList = ArrayList<MultipleContactViewData>()

}
