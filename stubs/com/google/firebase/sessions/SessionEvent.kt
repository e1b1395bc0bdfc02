/*
 * Stand-in for firebase-sessions' SessionEvent (firebase-sessions is not served): one session event,
 * held as its JSON.
 */
package com.google.firebase.sessions

class SessionEvent(private val json: String) {
    override fun toString() = json
}
