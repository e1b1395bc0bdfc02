/*
 * Stand-in for play-services-cloud-messaging's private direct executor of Rpc (obfuscated, not public):
 * runs each continuation on the calling thread.
 */
package app.logging

import java.util.concurrent.Executor

enum class RpcExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}
