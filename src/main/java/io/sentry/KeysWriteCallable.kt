/*
 * Runs one of three jobs chosen by kind and casts target to the type that job needs. Kind 0
 * returns a cached item's bytes. Kind 1 saves the firstTimeRequest flag from CTPreferenceCache to
 * shared preferences. Any other kind writes the holder's marked custom keys to its owner's store.
 * Only kind 0 returns a value, and a target of the wrong type makes the cast throw
 * ClassCastException.
 */
package io.sentry

import android.content.Context

import metadata.UserMetadata

import com.clevertap.android.sdk.StorageHelper
import com.clevertap.android.sdk.CTPreferenceCache

import java.util.Collections
import java.util.concurrent.Callable

class KeysWriteCallable(@JvmField val target: Any, @JvmField val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> return (target as SentryEnvelopeItemParts.CachedItem).getBytes()
            1 -> {
                target as Context
                val firstTime = CTPreferenceCache.firstTimeRequest
                val editor = StorageHelper.getPreferences(target, null).edit().putBoolean("firstTimeRequest", firstTime)
                try {
                    // Only a thrown error is logged; commit's false result is ignored.
                    editor.commit()
                } catch (t: Throwable) {
                    com.clevertap.android.sdk.Logger.v("CRITICAL: Failed to persist shared preferences!", t)
                }
            }
            else -> {
                target as UserMetadata.KeysHolder

                target.queuedWrite.set(null)

                // Copies the marked keys once and clears the mark before writing them.
                val keys = synchronized(target) {
                    if (target.keysRef.isMarked) {
                        val customKeys = target.keysRef.getReference()
                        // The copy is made under the map's own lock, so writeKeys gets a snapshot
                        // that later edits cannot change.
                        synchronized(customKeys) { Collections.unmodifiableMap(HashMap(customKeys.keys)) }.also {
                            target.keysRef.set(target.keysRef.getReference(), false)
                        }
                    } else {
                        null
                    }
                }

                if (keys != null) {
                    val owner = target.`this$0`
                    owner.store.writeKeys(owner.sessionId, keys, target.isInternal)
                }
            }
        }
        return null
    }
}
