/*
 * Handles a failed share. It closes any pending dialog through onShareCompleted, then reports the
 * generic error through callShareFailed, passing along the WhatsApp flag given at construction.
 */
package com.horcrux.riddlediary.websupport

import com.horcrux.riddlediary.AppUtils

class ShareErrorCallback(
    private val callbackSupportHandler: HorcruxWebSupportHandler,
    private val isWhatsappShare: Boolean,
) : Function1<Any?, Unit> {
    override fun invoke(error: Any?) {
        callbackSupportHandler.pendingDialog?.onShareCompleted()
        callbackSupportHandler.callShareFailed(AppUtils.GENERIC_ERROR_MESSAGE, isWhatsappShare)
    }
}
