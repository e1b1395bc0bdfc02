/*
 * Shows a searchable contact list and returns the one contact the user taps. onCreate binds the
 * layout, takes the title from the "header_title_key" extra and routes search text to the
 * presenter's debounced searchSubject. It also loads contacts once, turning each ContactDetail
 * into a SubTitledItem kept in the presenter's contactList. The presenter calls onContactsSelected
 * after that load and after each search, and each call replaces the adapter's rows. Tapping a row
 * ends the screen with RESULT_OK, and onResume focuses the search field and asks for the keyboard.
 */
package com.horcrux.riddlediary.contact.ui

import adapters.SingleContactAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.webview.BaseActivity
import binding.HorcruxSingleContactBinding
import com.horcrux.riddlediary.R
import app.contacts.TitledItem
import app.contacts.SubTitledItem
import com.horcrux.riddlediary.contact.presenter.SingleContactPresenter
import app.contact.ContactDetail
import core.ContextProvider
import util.TextWatcherAdapter
import app.contact2.ContactSelectionCallback

open class HorcruxSingleContactActivity : BaseActivity(), ContactSelectionCallback {
    private lateinit var viewBinding: HorcruxSingleContactBinding
    /**
     * Row taps come back to onContactItemClicked.
     */
    private val adapter by lazy { SingleContactAdapter(emptyList(), this::onContactItemClicked) }
    private lateinit var mOnTextChange: TextWatcherAdapter
    private val presenter by lazy { SingleContactPresenter(this, this) }
    /**
     * Despite the name, this only displays: it gets either the full loaded list or a search
     * result, and replaces the adapter's rows with it.
     */
    override fun onContactsSelected(contacts: List<TitledItem>) {
        adapter.contacts = contacts
        adapter.notifyDataSetChanged()
    }

    private fun onContactItemClicked(contact: TitledItem) {
        val intent = Intent()
        // The cast assumes the tapped item is a SubTitledItem; any other TitledItem throws
        // ClassCastException here.
        val item = contact as SubTitledItem
        // Rebuilds a ContactDetail from the title and subtitle, which the load in onCreate filled
        // from the contact's name and phone number.
        intent.putExtra("serializable_contacts_key", ContactDetail(contact.title, item.subTitle))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Forwards the raw text unchanged; the presenter's one-second debounce decides when a search
     * runs.
     */
    private fun onSearchTextChange(text: String) {
        presenter.searchSubject.onNext(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_horcurx_single_contact, null, false)
        // Binds the layout's views; a missing one aborts with its resource name
        var id = R.id.back_iv
        val backIv = ViewBindings.findChildViewById<ImageView>(view, id)
        if (backIv != null) {
            id = R.id.contacts_rv
            val contactsRv = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (contactsRv != null) {
                id = R.id.mobile_et
                val mobileEt = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
                if (mobileEt != null) {
                    id = R.id.title_tv
                    val titleTv = ViewBindings.findChildViewById<TextView>(view, id)
                    if (titleTv != null) {
                        this.viewBinding =
                            HorcruxSingleContactBinding(view as ConstraintLayout, backIv, contactsRv, mobileEt, titleTv)
                        setContentView(viewBinding.root)
                        // There is no fallback, so a missing extra leaves the title blank.
                        val headerTitle = intent.getStringExtra("header_title_key")
                        viewBinding.titleTv.text = headerTitle
                        viewBinding.contactsRv.apply {
                            layoutManager = LinearLayoutManager(
                                this@HorcruxSingleContactActivity, LinearLayoutManager.VERTICAL, false)
                            adapter = this@HorcruxSingleContactActivity.adapter
                        }
                        viewBinding.backIv.setOnClickListener { finish() }
                        this.mOnTextChange = TextWatcherAdapter(this::onSearchTextChange)
                        viewBinding.mobileEt.addTextChangedListener(mOnTextChange)
                        val contactPresenter = presenter
                        val application = ContextProvider.application
                        contactPresenter.contactProvider.queryContacts(
                            application,
                            null,
                            { loaded ->
                                contactPresenter.contactList = (loaded as List<*>).mapTo(ArrayList()) {
                                    (it as ContactDetail).let { contact -> SubTitledItem(contact.name, contact.phoneNumber) }
                                }
                                // Shows the full list through the presenter's view, the same path
                                // that search results take.
                                contactPresenter.view.onContactsSelected(contactPresenter.contactList)
                            },
                            { })
                        return
                    }
                }
            }
        }
        // id still holds the last resource looked up, so the message names the first missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so the keyboard is
        // requested each time.
        viewBinding.mobileEt.requestFocus()
        val imm =
            viewBinding.mobileEt.context
                ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT is only a request, and the system may decline to show the keyboard.
        imm.showSoftInput(viewBinding.mobileEt, InputMethodManager.SHOW_IMPLICIT)
    }
}
