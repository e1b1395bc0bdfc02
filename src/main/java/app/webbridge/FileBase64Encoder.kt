/*
 * Compresses the image file at the fixed path with AppUtils.compressImageToBytes and returns it as
 * unwrapped Base64, or null when compression returns null.
 */
package app.webbridge

import android.util.Base64
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import java.io.File

class FileBase64Encoder(
    private val filePath: String,
    private val maxSize: Long,
    private val webSupport: HorcruxWebSupportHandler,
) : (String) -> String? {

    override fun invoke(param: String): String? {
        val file = File(filePath)

        // Fall back to a default limit when none is given
        val allowedSize = if (maxSize <= 0L) 2048L else maxSize

        return AppUtils.compressImageToBytes(webSupport.activity, file, allowedSize)?.let { bytes ->
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }
}
