/*
 * Stand-in for Sentry's SentryEnvelopeItem.CachedItem (private in io.sentry:sentry): bytes produced once
 * by their source and kept. Called member only: a() = getBytes().
 */
package io.sentry

import java.util.concurrent.Callable

class b3_2 {
    class a_2(private val source: Callable<ByteArray>) {
        private var bytes: ByteArray? = null

        fun a(): ByteArray = bytes ?: source.call().also { bytes = it }
    }
}
