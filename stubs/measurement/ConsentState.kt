/*
 * Stand-in for a consent state of Google Analytics for Firebase (play-services-measurement, internal;
 * not served). Called member only: UNINITIALIZED (plus the states ConsentDecoder.decode gives).
 */
package measurement

enum class ConsentState { UNINITIALIZED, DENIED, GRANTED }
