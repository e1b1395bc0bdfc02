/*
 * Passes the selected contacts straight to subscribeList. Unlike the loaded case, an empty list is
 * passed on as well.
 */
package com.horcrux.riddlediary.websupport

class ContactsSelectedCallback(private val callbackSupportHandler: HorcruxWebSupportHandler) : Function1<Any?, Unit> {
  override fun invoke(contacts: Any?) {
    callbackSupportHandler.subscribeList(contacts as ArrayList<*>)
  }
}
