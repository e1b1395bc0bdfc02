package com.horcrux.riddlediary.websupport

import com.horcrux.riddlediary.AppUtils as HorcruxUtility

class ShareErrorCallback(
    private val callbackSupportHandler: HorcruxWebSupportHandler,
    private val isWhatsappShare: Boolean,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Closes the pending dialog, then reports the generic error for the chosen target. The
        // argument is ignored.
        callbackSupportHandler.pendingDialog?.onShareCompleted()
        callbackSupportHandler.callShareFailed(HorcruxUtility.GENERIC_ERROR_MESSAGE, isWhatsappShare)
    }
}
