/*
 * Stand-in for a datatransport Dagger factory that holds the value it provides (generated inside
 * transport-runtime, not public). Called member only: the held `provider`.
 */
package transport

class BridgeHolder(@JvmField val provider: Any?)
