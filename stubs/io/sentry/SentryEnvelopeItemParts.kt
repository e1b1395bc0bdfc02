/*
 * Stand-in for Sentry's SentryEnvelopeItem.CachedItem (private in io.sentry:sentry): bytes produced once
 * by their source and kept. Called member only: getBytes().
 */
package io.sentry

import java.util.concurrent.Callable

class SentryEnvelopeItemParts {
    class CachedItem(private val source: Callable<ByteArray>) {
        private var bytes: ByteArray? = null

        fun getBytes(): ByteArray = bytes ?: source.call().also { bytes = it }
    }
}
