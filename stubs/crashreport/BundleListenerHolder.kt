/*
 * Stand-in for a shrunk holder of Firebase Crashlytics' internals (not served; its real name is not
 * recoverable from the callers) that keeps the Bundle listener it forwards to. Called member only: the
 * field listener.
 */
package crashreport

class BundleListenerHolder(@JvmField val listener: BundleListener)
