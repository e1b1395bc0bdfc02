/*
 * Carries scanned text, which may be null, plus a mutable fallback flag defaulting to false.
 */
package payment

data class ScannerIntentResult(
    val scanData: String?,
    var fallback: Boolean = false
)
