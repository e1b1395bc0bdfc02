/*
 * Counterpart job runner chosen by kind. Kind 0 returns a cached item's byte count, and kind 1
 * loads the firstTimeRequest flag into CTPreferenceCache with true as the default. Other kinds
 * write a pending user id to the store.
 */
package io.sentry

import android.content.Context

import metadata.UserMetadata

import com.clevertap.android.sdk.StorageHelper
import com.clevertap.android.sdk.CTPreferenceCache

import java.util.concurrent.Callable

class UserIdWriteCallable(@JvmField val target: Any, @JvmField val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> return (target as SentryEnvelopeItemParts.CachedItem).getBytes().size
            1 -> {
                target as Context
                CTPreferenceCache.firstTimeRequest = StorageHelper.getPreferences(target, null).getBoolean("firstTimeRequest", true)
                return null
            }
            else -> {
                target as UserMetadata
                // Takes the pending user id once and clears its mark before writing it.
                var userId: String? = null
                // This flag is kept apart from userId because a marked null id is still written.
                var taken = false
                synchronized(target.userIdRef) {
                    if (target.userIdRef.isMarked) {
                        taken = true
                        userId = target.userIdRef.getReference()
                        target.userIdRef.set(userId, false)
                    }
                }

                if (taken) {
                    // The write runs outside the lock, so storage work does not block other users
                    // of userIdRef.
                    target.store.writeUserId(target.sessionId, userId)
                }
                return null
            }
        }
    }
}
