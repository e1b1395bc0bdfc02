/*
 * Stand-in for WorkManager 2.9's WorkForegroundRunnable (work-runtime 2.10, on the class path, has it
 * no more). Called member only: forwardForegroundInfo, the main-thread lambda of run(): unless the step was cancelled, the
 * worker's foreground info becomes the result of foregroundFuture.
 */
package androidx.work.impl.utils

import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture

class WorkForegroundRunnable(val future: SettableFuture<Void>, val worker: ListenableWorker) {
    companion object {
        @JvmStatic fun forwardForegroundInfo(runnable: WorkForegroundRunnable, foregroundFuture: SettableFuture<*>) {
            @Suppress("UNCHECKED_CAST")
            val target = foregroundFuture as SettableFuture<ForegroundInfo>
            if (!runnable.future.isCancelled) target.setFuture(runnable.worker.foregroundInfoAsync) else target.cancel(true)
        }
    }
}
