/*
 * Stand-in for firebase-sessions' component registrar (not served): its factory members that
 * app/callbacks/MiscUtils.kt (a shrinker-merged class) calls; firebaseApp hands back the FirebaseApp the
 * sessions component is built on, appContext (app/setup/AppServices) the application context the
 * sessions datastore is built on.
 */
package com.google.firebase.sessions

import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer

object FirebaseSessionsRegistrar {
    @JvmStatic
    fun firebaseApp(container: ComponentContainer): Any = container.get(FirebaseApp::class.java)

    @JvmStatic
    fun appContext(container: ComponentContainer?): Any = container!!.get(FirebaseApp::class.java).applicationContext
}
