package app.files

object FileExtensions {
    /** Picture files that UriFileReader decodes and sends as JPEG. */
    val SUPPORTED = setOf("jpg", "jpeg", "png", "webp", "bmp", "heic", "heif")
}
