/*
 * Stand-in for a shrunk holder of Firebase Crashlytics' internals (not served; t6 is the package
 * FirebaseCrashlytics was shrunk into) that keeps the Bundle listener it forwards to. Called member
 * only: the field a.
 */
package t6

class a_2(@JvmField val a: v6.a_2)
