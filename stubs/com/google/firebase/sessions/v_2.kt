/*
 * Stand-in for firebase-sessions' SessionEvent (R8-renamed; firebase-sessions is not served): one session
 * event, held as its JSON.
 */
package com.google.firebase.sessions

class v_2(private val json: String) {
    override fun toString() = json
}
