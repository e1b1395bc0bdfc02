/*
 * Stand-in for firebase-perf's ApplicationProcessState (R8-renamed; firebase-perf is not served).
 */
package j8

enum class d_2 { APPLICATION_PROCESS_STATE_UNKNOWN, FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND }
