/*
 * Stand-in for Crashlytics' ReportQueue (package-private in firebase-crashlytics, which is not in the
 * build). Called member only: the datatransport transport its reports go through.
 */
package crash

import com.google.android.datatransport.Transport

class ReportQueue(val transport: Transport<*>)
