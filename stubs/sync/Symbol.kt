/*
 * Stand-in for kotlinx-coroutines' internal Symbol (internal to that library): a named marker value
 * compared by identity.
 */
package sync

class Symbol(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}
