package sharing

import android.net.Uri
import share.MimeType
import share.ShareApp

/** What to share, where: text and/or a content Uri of the given type. */
data class ShareRequest(
    val shareApp: ShareApp,
    val mimeType: MimeType,
    val text: String?,
    val uri: Uri? = null,
    val content: String? = null
)
