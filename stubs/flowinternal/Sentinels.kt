/*
 * Stand-in for kotlinx-coroutines' internal NULL symbol (internal to that library): the marker for
 * "no value yet". Called member only: NULL.
 */
package flowinternal

import sync.Symbol

object Sentinels {
    @JvmField val NULL = Symbol("NULL")
}
