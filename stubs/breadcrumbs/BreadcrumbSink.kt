/*
 * Stand-in for Firebase Crashlytics' BreadcrumbHandler (Crashlytics is not served): takes one breadcrumb.
 */
package breadcrumbs

fun interface BreadcrumbSink {
    fun handleBreadcrumb(breadcrumb: String)
}
