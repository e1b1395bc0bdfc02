/*
 * A Glide target that saves a loaded bitmap as a temporary share image through AppUtils. It then
 * hands the resulting URI, which may be null, to the handler's onShareSuccessCallback with a fixed
 * label. onLoadCleared is empty because the target keeps no reference to the bitmap.
 */
package com.horcrux.riddlediary.websupport

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.horcrux.riddlediary.AppUtils

class BitmapShareTarget(private val callbackSupportHandler: HorcruxWebSupportHandler) :
    CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?){}


    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val uri: Uri? = AppUtils.saveTempShareImage(callbackSupportHandler.activity, resource)
        callbackSupportHandler.onShareSuccessCallback(uri, "sharing data")

    }
}
