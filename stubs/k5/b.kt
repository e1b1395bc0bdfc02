/*
 * Stand-in for an R8-renamed client of play-services-base (internal) that WebSupportBridge is built
 * around. No member is called.
 */
package k5

class b
