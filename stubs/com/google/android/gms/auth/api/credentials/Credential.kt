/*
 * Stand-in for Play services' phone-number hint (play-services-auth credentials), a device service
 * that cannot run here. Called members only. A run sets the number the user would pick
 * (Credentials.pickedNumber); the hint picker is an intent the app starts for a result, and
 * Credentials.pickerResult() is what the picker returns: the picked number as a Credential.
 */
package com.google.android.gms.auth.api.credentials

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class Credential(val id: String) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(id)

    companion object {
        const val EXTRA_KEY = "com.google.android.gms.credentials.Credential"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Credential> {
            override fun createFromParcel(source: Parcel) = Credential(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Credential>(size)
        }
    }
}

class HintRequest private constructor(val phoneNumberIdentifierSupported: Boolean) {
    class Builder {
        private var phone = false
        fun setPhoneNumberIdentifierSupported(supported: Boolean) = apply { phone = supported }
        fun build() = HintRequest(phone)
    }
}

object Credentials {
    const val ACTION_HINT = "com.google.android.gms.auth.api.credentials.PICKER"

    /** The number the user picks in the hint dialog; null: the dialog is dismissed. */
    @Volatile
    var pickedNumber: String? = null

    @JvmStatic
    fun getClient(activity: Activity): CredentialsClient = CredentialsClient(activity)

    /** What the hint picker returns: (resultCode, data). */
    fun pickerResult(): Pair<Int, Intent?> = pickedNumber?.let {
        Activity.RESULT_OK to Intent().putExtra(Credential.EXTRA_KEY, Credential(it))
    } ?: (Activity.RESULT_CANCELED to null)
}

class CredentialsClient internal constructor(private val context: Context) {
    fun getHintPickerIntent(request: HintRequest): PendingIntent =
        PendingIntent.getActivity(context, 0, Intent(Credentials.ACTION_HINT).setPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE)
}
