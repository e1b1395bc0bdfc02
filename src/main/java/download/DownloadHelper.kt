/*
 * Copies a response body's bytes into a file under the app's private files directory and returns
 * that file.
 */
package download

import core.ContextProvider
import java.io.File
import okhttp3.ResponseBody

/** Keeps a downloaded file in the app's files/Downloads (shared through HorcruxFileProvider). */
object DownloadHelper {
    fun save(body: ResponseBody, extension: String, fileName: String?): File {
        val dir = File(ContextProvider.appContext.filesDir, "Downloads").apply { mkdirs() }
        // Without a name, extension "pdf" gives download_<millis>.pdf, and an empty extension adds
        // no dot.
        val name = fileName ?: ("download_" + System.currentTimeMillis() + if (extension.isEmpty()) "" else ".$extension")
        return File(dir, name).apply { body.byteStream().use { input -> outputStream().use { input.copyTo(it) } } }
    }
}
