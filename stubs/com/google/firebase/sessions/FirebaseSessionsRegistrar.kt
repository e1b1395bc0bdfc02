/*
 * Stand-in for firebase-sessions' component registrar (not served): its factory member that
 * app/callbacks/MiscUtils.kt (a shrinker-merged class) calls; it hands back the FirebaseApp the
 * sessions component is built on.
 */
package com.google.firebase.sessions

import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer

object FirebaseSessionsRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer): Any = container.get(FirebaseApp::class.java)
}
