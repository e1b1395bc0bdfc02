/*
 * Reads the content behind a Uri and returns its display name and Base64 text. A file whose
 * extension is in FileExtensions.SUPPORTED is first copied to a fixed temporary file under
 * SharedImages in app storage. That copy is then either compressed to the limit or decoded,
 * rotated by EXIF and re-encoded as JPEG. Any other file is read straight into memory and encoded
 * unchanged, and read failures surface as IOException.
 */
package app.webbridge

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import app.files.FileExtensions
import core.ContextProvider
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Given an Uri and compression limit, returns an Array<String>, containing the file name and its base64 content
 */
class UriFileReader(
    private val webSupport: HorcruxWebSupportHandler,
    private val compressLimit: Long,
) : (Uri) -> Array<String> {

    @Throws(IOException::class)
    override fun invoke(uri: Uri): Array<String> {
        var fileExtension = ""
        var bitmap: Bitmap? = null

        val activity = webSupport.activity

        // The display name comes from the Uri's metadata; an empty or null cursor leaves it empty,
        // and use closes the cursor either way.
        val cursor = ContextProvider.appContext.contentResolver.query(uri, null, null, null, null, null)
        val fileName: String = cursor.use { c ->
            if (c != null && c.moveToFirst()) {
                c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            } else {
                ""
            }
        }

        // The extension is the text after the last dot of the last path segment, so "photo.v2.JPG"
        // gives "JPG". A name without a dot has no extension and takes the raw-read branch.
        val lastSegment = Uri.parse(fileName).lastPathSegment
        val splitWithDot = lastSegment?.split(".")
        if (splitWithDot != null && splitWithDot.size > 1) {
            fileExtension = splitWithDot[splitWithDot.size - 1]
        }

        val base64Array = arrayOf(fileName, "")

        // The extension is lowercased before the lookup, so "JPG" and "jpg" are treated alike.
        if (fileExtension.isNotEmpty() && fileExtension.lowercase() in FileExtensions.SUPPORTED) {
            val inputStream = activity.contentResolver.openInputStream(uri) ?: throw IOException("Failed to read file")
            val parentDir = File(ContextProvider.appContext.filesDir, "SharedImages")
            if (!parentDir.exists()) parentDir.mkdir()
            // Each call reuses one file name per extension and overwrites the previous copy.
            val file = File(parentDir, "temp_content_file_for_sharing.$fileExtension")
            val buffer = ByteArray(1024 * 4)
            var read: Int
            // The nested finally blocks close the output and then the input, even when a read or
            // write throws.
            try {
                val output = FileOutputStream(file)
                try {
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                } finally {
                    output.close()
                }
            } finally {
                inputStream.close()
            }

            // A positive limit compresses through AppUtils; a limit of zero or less decodes the
            // full image instead.
            if (compressLimit > 0) {
                val bits = AppUtils.compressImageToBytes(activity, file, compressLimit) ?: throw IOException("Failed to compress the file.")
                val base64 = Base64.encodeToString(bits, Base64.NO_WRAP) ?: throw IOException("Failed to convert in base 64")
                base64Array[1] = base64
            } else {
                try {
                    // API 28 and lower decode with MediaStore.getBitmap; newer versions use
                    // ImageDecoder.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, Uri.fromFile(file))
                    } else {
                        val source = ImageDecoder.createSource(file)
                        bitmap = ImageDecoder.decodeBitmap(source)
                    }
                } catch (e: java.io.IOException) {
                    AppUtils.logException(e)
                }
                val bm = AppUtils.rotateBitmapByExif(file.absolutePath, bitmap!!)
                val baos = ByteArrayOutputStream()
                // Re-encodes the rotated bitmap as JPEG at quality 70, whatever the source
                // extension.
                bm.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                val b = baos.toByteArray()
                base64Array[1] = Base64.encodeToString(b, Base64.NO_WRAP)
            }
        } else {
            val inputStream = activity.contentResolver.openInputStream(uri) ?: throw IOException("Failed to read file")
            // The buffer starts at the larger of 8192 bytes and the stream's available() estimate,
            // and reading stops once read returns -1.
            val byteBuffer = ByteArrayOutputStream(maxOf(8192, inputStream.available()))
            val buffer = ByteArray(8192)
            var len = inputStream.read(buffer)
            while (len >= 0) {
                byteBuffer.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            inputStream.close()
            val bytes = byteBuffer.toByteArray()
            base64Array[1] = Base64.encodeToString(bytes, Base64.NO_WRAP) ?: throw IOException("Failed to convert in base 64")
        }
        return base64Array
    }
}
