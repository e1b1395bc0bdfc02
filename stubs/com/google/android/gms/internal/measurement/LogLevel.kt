/*
 * Stand-in for a log level of play-services-measurement (internal; not served). Called member only:
 * ordinal (0 debug, 1 error, 3 verbose, 4 warning, other info).
 */
package com.google.android.gms.internal.measurement

enum class LogLevel { DEBUG, ERROR, INFO, VERBOSE, WARN }
