/*
 * A mutable app-wide tag string, shared process-wide, starting out empty.
 */
package constants

object AppConstants {
    var appTag: String = ""
}
