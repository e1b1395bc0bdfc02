package io.sentry

import android.content.Context

import metadata.UserMetadata

import com.clevertap.android.sdk.StorageHelper as PreferenceStore
import com.clevertap.android.sdk.CTPreferenceCache as RequestState

import java.util.concurrent.Callable

class v2_2(@JvmField val target: Any, @JvmField val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        // Kind 0 returns a size, kind 1 loads the stored flag, any other kind writes a pending
        // user id.
        when (kind) {
            0 -> return (target as SentryEnvelopeItemParts.CachedItem).getBytes().size
            1 -> {
                target as Context
                // A missing key reads as true, so it counts as a first request.
                RequestState.firstTimeRequest = PreferenceStore.getPreferences(target, null).getBoolean("firstTimeRequest", true)
                return null
            }
            else -> {
                target as UserMetadata
                // Takes the pending user id once and clears its mark before writing it.
                var remove: String? = null
                var removed = false
                synchronized(target.userIdRef) {
                    if (target.userIdRef.isMarked) {
                        removed = true
                        remove = target.userIdRef.getReference()
                        target.userIdRef.set(remove, false)
                    }
                }

                if (removed) {
                    // The write runs after the lock is released, so storage is not done while
                    // holding it.
                    target.store.writeUserId(target.sessionId, remove)
                }
                return null
            }
        }
    }
}
