/*
 * Stand-in for Sentry's JsonObjectDeserializer.NextValue (package-private in io.sentry:sentry): a value read
 * from a JSON reader on demand. Called member only: nextValue().
 */
package io.sentry

import java.io.IOException

class JsonObjectDeserializerParts {
    fun interface NextValue {
        @Throws(IOException::class)
        fun nextValue(): Any?
    }
}
