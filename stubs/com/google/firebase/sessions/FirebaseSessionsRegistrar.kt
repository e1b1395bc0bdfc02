/*
 * Stand-in for firebase-sessions' component registrar (not served): its factory members that
 * app/callbacks/MiscUtils.kt (a shrinker-merged class) calls; it hands back the FirebaseApp the
 * sessions component is built on. `c` (app/setup/AppServices) hands back the application context the
 * sessions datastore is built on.
 */
package com.google.firebase.sessions

import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer

object FirebaseSessionsRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer): Any = container.get(FirebaseApp::class.java)

    @JvmStatic
    fun c(container: ComponentContainer?): Any = container!!.get(FirebaseApp::class.java).applicationContext
}
