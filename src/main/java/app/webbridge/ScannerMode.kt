/*
 * Declares two scanner mode constants, Key_14 and Key_49.
 */
package app.webbridge

enum class ScannerMode{
    Key_14,
    Key_49
}
