/*
 * Shows a searchable list of contacts that can be ticked, and hands the chosen ones back to the
 * screen that opened it. onCreate binds the layout and applies the caller's title, bottom message
 * and button text. It sends search text to the presenter's debounced searchSubject and starts one
 * contact query, whose result goes through ContactListFunction and then ContactResultFunction with
 * mode 0. The presenter calls back through the ContactListView methods: showContacts replaces the
 * adapter's rows, and showSelectedContacts ends the screen with RESULT_OK. The presenter and the
 * adapter are lazy, so both are first built inside onCreate.
 */
package com.horcrux.riddlediary.contact.ui

import adapters.MultipleContactAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.webview.BaseActivity
import binding.HorcruxMultipleContactBinding
import com.horcrux.riddlediary.R
import app.contacts.MultipleContactViewData
import com.horcrux.riddlediary.contact.presenter.MultipleContactPresenter
import app.contact.ContactDetail
import core.ContextProvider
import util.TextWatcherAdapter
import app.contact2.ContactFilterFunction
import app.contact2.ContactListFunction
import app.contact2.ContactListView
import app.contact2.ContactResultFunction

class HorcruxMultipleContactActivity : BaseActivity(), ContactListView {
    private lateinit var mBinding: HorcruxMultipleContactBinding
    /**
     * Built with this activity as both lifecycle owner and view. The presenter's init subscribes
     * to searchSubject, so the first access, in onCreate, starts the debounced search pipeline.
     */
    internal val presenter by lazy { MultipleContactPresenter(this, this) }
    /**
     * Starts empty, so no rows appear until showContacts swaps in a list.
     */
    private val adapter by lazy { MultipleContactAdapter(emptyList()) }

    /**
     * The adapter's list is replaced outright, so notifyDataSetChanged is needed to redraw every
     * row.
     */
    override fun showContacts(contacts: List<MultipleContactViewData>) {
        adapter.contacts = contacts
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the list to the caller under "selected_contacts_key" with RESULT_OK. setResult comes
     * before finish so that the result is delivered when this screen closes. An empty list is
     * still returned as RESULT_OK.
     */
    override fun showSelectedContacts(selectedContacts: ArrayList<ContactDetail>) {
        val intent = Intent().apply {
            putExtra("selected_contacts_key", selectedContacts)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root gets its layout params from setContentView.
        val view = layoutInflater.inflate(R.layout.activity_horcrux_multiple_contact, null, false)
        // Binds the layout's views; a missing one aborts with its resource name
        var id = R.id.back_iv
        val backIv = ViewBindings.findChildViewById<ImageView>(view, id)
        if (backIv != null) {
            id = R.id.bottom_btn
            val bottomBtn = ViewBindings.findChildViewById<Button>(view, id)
            if (bottomBtn != null) {
                id = R.id.bottom_msg_tv
                val bottomMsgTv = ViewBindings.findChildViewById<TextView>(view, id)
                if (bottomMsgTv != null) {
                    id = R.id.contacts_rv
                    val contactsRv = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (contactsRv != null) {
                        id = R.id.linearLayout
                        // linearLayout is only checked for presence; it is not kept in the
                        // binding.
                        if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                            id = R.id.mobile_et
                            val mobileEt = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
                            if (mobileEt != null) {
                                id = R.id.title_tv
                                val titleTv = ViewBindings.findChildViewById<TextView>(view, id)
                                if (titleTv != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws.
                                    val root = view as ConstraintLayout
                                    this.mBinding = HorcruxMultipleContactBinding(
                                        root, backIv, bottomBtn, bottomMsgTv, contactsRv, mobileEt, titleTv)
                                    setContentView(root)
                                    // Missing extras fall back to "Select Contacts" for the title
                                    // and "Continue" for the button.
                                    val headerTitle = intent.getStringExtra("header_title") ?: "Select Contacts"
                                    val bottomMessage = intent.getStringExtra("bottom_message")
                                    val sendMoneyButtonMsg =
                                        intent.getStringExtra("send_money_button_msg") ?: "Continue"
                                    mBinding.backIv.setOnClickListener { finish() }
                                    mBinding.titleTv.text = headerTitle
                                    mBinding.bottomMsgTv.apply {
                                        text = bottomMessage
                                        // A null or empty message hides the view instead of
                                        // leaving a blank gap.
                                        visibility = if (bottomMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
                                    }
                                    mBinding.bottomBtn.text = sendMoneyButtonMsg
                                    val linearLayoutManager =
                                        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                                    mBinding.contactsRv.apply {
                                        layoutManager = linearLayoutManager
                                        adapter = this@HorcruxMultipleContactActivity.adapter
                                    }
                                    // Each keystroke pushes the untrimmed text. The presenter
                                    // debounces by one second, so only the text left after a pause
                                    // is searched.
                                    mBinding.mobileEt.addTextChangedListener(
                                        TextWatcherAdapter { keyword -> presenter.searchSubject.onNext(keyword) })
                                    mBinding.bottomBtn.setOnClickListener {
                                        // The ticked rows of the whole loaded list, searched or not.
                                        ContactResultFunction(presenter, 1).invoke(ContactFilterFunction(presenter, 1).invoke(null))
                                    }
                                    // The query is passed null as its second argument, and its
                                    // final callback is empty, so that outcome changes nothing on
                                    // screen.
                                    val contactPresenter = presenter
                                    val application = ContextProvider.application
                                    // Loaded contacts go through ContactListFunction and then
                                    // ContactResultFunction in mode 0, the same result function
                                    // and mode the presenter's search path uses.
                                    contactPresenter.contactProvider.queryContacts(
                                        application,
                                        null,
                                        { contacts -> ContactResultFunction(contactPresenter, 0).invoke(ContactListFunction(contactPresenter, 0).invoke(contacts)) },
                                        { })
                                    // Returning here skips the throw below, which is reached only
                                    // when a lookup above came back null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last resource looked up, so the message names the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
