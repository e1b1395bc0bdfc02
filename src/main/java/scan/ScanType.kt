package scan

/** What the web page asks the scanner for: any code, a barcode (with manual entry) or a QR code. */
enum class ScanType {
    All,
    BarCode,
    Qr
}
