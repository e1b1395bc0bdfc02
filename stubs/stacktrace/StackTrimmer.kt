/*
 * Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy (Crashlytics is not served). Called member
 * only: trimFrames (getTrimmedStackTrace).
 */
package stacktrace

interface StackTrimmer {
    fun trimFrames(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
