/*
 * A Runnable with two bodies. Kind 0 runs a queued Runnable and then has the TransactionExecutor
 * schedule its next task. Every other kind stops a DefaultTransactionPerformanceCollector for a
 * transaction.
 */
package androidx.room;

import io.sentry.DefaultTransactionPerformanceCollector;
import io.sentry.ITransaction;

public final class SerialStepTask implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;

    public SerialStepTask(int kind, Object first, Object second) {
        this.m = kind;
        this.n = first;
        this.o = second;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                // Because scheduleNext sits in finally, it still runs when the task throws, so
                // later tasks are not blocked. The exception still propagates after that.
                try {
                    ((Runnable) this.n).run();
                } finally {
                    ((TransactionExecutor) this.o).scheduleNext();
                }
                return;
            default:
                ((DefaultTransactionPerformanceCollector) this.n).stop((ITransaction) this.o);
                return;
        }
    }
}
