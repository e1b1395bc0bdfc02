/*
 * Stand-in for Firebase Crashlytics' MiddleOutStrategy(1024) (Crashlytics is not served): keeps the first
 * and the last 512 frames of a longer trace.
 */
package stacktrace

class DefaultStackTrimmer : StackTrimmer {
    override fun trimFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) return elements
        return elements.copyOfRange(0, 512) + elements.copyOfRange(elements.size - 512, elements.size)
    }
}
