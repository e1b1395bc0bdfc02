/*
 * Stand-in for firebase-perf's ApplicationProcessState (firebase-perf is not served).
 */
package firebaseperf

enum class ApplicationProcessState { APPLICATION_PROCESS_STATE_UNKNOWN, FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND }
