/*
 * Carries the scan type and optional prompt text into the scanner contract.
 */
package app.scanner

import scan.ScanType

data class CaptainScannerIntentRequest(
    val scanType: ScanType,
    val scanText: String?,
)
