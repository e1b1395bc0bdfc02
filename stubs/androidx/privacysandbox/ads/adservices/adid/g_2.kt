/*
 * Stand-in for an R8-renamed direct executor (runs each task on the calling thread), the executor
 * firebase-messaging gives its proxy-retention listener.
 */
package androidx.privacysandbox.ads.adservices.adid

import java.util.concurrent.Executor

class g_2 : Executor {
    override fun execute(command: Runnable) = command.run()
}
