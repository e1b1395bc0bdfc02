package share

/**
 * Target apps, identified by package name
 */
enum class ShareApp(val packageName: String) {

    WhatsApp("com.whatsapp"),
    /**
     * Other has no package name of its own.
     */
    Other("")
}
