package com.horcrux.riddlediary.websupport

import app.checks.c_2
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.horcrux.riddlediary.HorcruxUtility

class BitmapShareTarget(private val callbackSupportHandler: HorcruxWebSupportHandler) :
    c_2<Bitmap>() {
    override fun i(placeholder: Drawable?){}


    /**
     * Forwards the Uri from saveTempShareImage, which may be null, together with the fixed message
     * "sharing data".
     */
    override fun c(resource: Bitmap) {
        val uri: Uri? = HorcruxUtility.saveTempShareImage(callbackSupportHandler.activity, resource)
        callbackSupportHandler.onShareSuccessCallback(uri, "sharing data")

    }
}
