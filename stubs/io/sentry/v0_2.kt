/*
 * Stand-in for Sentry's JsonObjectDeserializer.NextValue (package-private in io.sentry:sentry): a
 * value read from a JSON reader on demand. Called member only: c() = nextValue().
 */
package io.sentry

import java.io.IOException

class v0_2 {
    fun interface b {
        @Throws(IOException::class)
        fun c(): Any?
    }
}
