package share

/**
 * Available mime types to share content. Type is the official mime type defined for type
 */
enum class MimeType(val type: String) {
    /**
     * All is the wildcard type that matches any content.
     */
    All("*/*"),
    Text("text/plain"),
    Image("image/jpeg"),
    Pdf("application/pdf");

    companion object
}
