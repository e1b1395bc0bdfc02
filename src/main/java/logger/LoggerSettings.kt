/*
 * Holds one mutable, process-wide app id string that starts out empty.
 */
package logger

object LoggerSettings {
    var appId: String = ""
}
