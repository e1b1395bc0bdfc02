package share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import sharing.ShareRequest

/**
 * Sends content with ACTION_SEND: share() straight to the request's app, shareInAnyApp() through
 * the chooser unless an app is named. False when no app takes it.
 */
class ShareManager(private val activity: Activity) {

    fun share(request: ShareRequest): Boolean = send(request, false)

    fun shareInAnyApp(request: ShareRequest): Boolean = send(request, true)

    private fun send(request: ShareRequest, chooser: Boolean): Boolean {
        val intent = Intent(Intent.ACTION_SEND).setType(request.mimeType.type)
        request.text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        request.uri?.let {
            intent.putExtra(Intent.EXTRA_STREAM, it)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val packageName = request.shareApp.packageName
        if (packageName.isNotEmpty()) {
            intent.setPackage(packageName)
            if (intent.resolveActivity(activity.packageManager) == null) return false
        }
        return try {
            activity.startActivity(if (chooser && packageName.isEmpty()) Intent.createChooser(intent, null) else intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
