/*
 * Stand-in for play-services-cloud-messaging's private success continuation of Rpc (obfuscated, not
 * public): a reply that still names "google.messenger" gives null, any other reply is passed on.
 */
package cloudmessaging

import android.os.Bundle
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

enum class RpcContinuation : SuccessContinuation<Bundle?, Bundle?> {
    INSTANCE;

    override fun then(reply: Bundle?): Task<Bundle?> =
        Tasks.forResult(if (reply != null && reply.containsKey("google.messenger")) null else reply)
}
