package payment

import android.net.Uri

/** Which files the page asks for: any file, or an image. */
enum class FileType {
    Any,
    Image
}

/** A file pick: the picked Uri (null when nothing was picked), its size cap in KB and its kind. */
data class FileResult(
    val uri: Uri?,
    val compressLimit: Long,
    val fileType: FileType
)
