/*
 * Answers WebView file chooser requests by opening a system picker for openable images. When
 * storage read permission is missing, it requests that permission first. Once the picker starts,
 * the page's callback is kept in fileCallback, and only one callback is held at a time.
 */
package app.webbridge

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import permissions.PermissionsManager

/**
 * Handles file chooser and permissions from WebView.
 */
class FileChooserClient(val activity: Activity) : WebChromeClient() {

    var fileCallback: ValueCallback<Array<Uri>>? = null

    val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    val permissionHelper = PermissionsManager()

    init {
        permissionHelper.activity = activity
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(
        webView: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        if (!permissionHelper.areAllGranted(storagePermissions)) {
            val attached = permissionHelper.activity
                ?: throw IllegalStateException("Activity not attached")
            ActivityCompat.requestPermissions(attached, storagePermissions, 12999)
            // The callback is not stored here, so this request gets no files even if permission is
            // granted later.
            return false
        }

        // An older pending callback is answered with null, so its page request ends before the new
        // callback replaces it.
        if (fileCallback != null) {
            fileCallback?.onReceiveValue(null)
            fileCallback = null
        }
        fileCallback = callback

        val chooserIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }

        return try {
            activity.startActivityForResult(chooserIntent, 12122)
            true
        } catch (e: ActivityNotFoundException) {
            // When no picker activity exists, the stored callback is dropped and false is
            // returned.
            fileCallback = null
            Toast.makeText(activity, "Cannot Open File Chooser", Toast.LENGTH_LONG).show()
            false
        }
    }
}
