/*
 * Stand-in for an R8-renamed consent state of Google Analytics for Firebase (play-services-measurement,
 * internal; not served). Called member only: UNINITIALIZED (plus the states v2_2.e decodes).
 */
package c6

enum class y2_2 { UNINITIALIZED, DENIED, GRANTED }
