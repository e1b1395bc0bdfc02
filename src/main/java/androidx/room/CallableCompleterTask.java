package androidx.room;

import com.google.common.util.concurrent.ListenableFuture;

import io.sentry.Hint;
import io.sentry.Hub;
import io.sentry.ISentryExecutorService;
import io.sentry.SentryEnvelope;
import io.sentry.SpotlightIntegration;

import java.util.concurrent.Callable;

import firebaseconcurrent.DelegatingScheduledFuture;
import firebaseconcurrent.FutureCompleter;

public final class CallableCompleterTask implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;

    public CallableCompleterTask(int kind, Object first, Object second) {
        this.m = kind;
        this.n = first;
        this.o = second;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.reportExecSql((QueryInterceptorDatabase) this.n, (String) this.o);
                return;
            case 1:
                // Run once the worker's result is cancelled: the foreground step is cancelled with
                // it (work-runtime 2.10's WorkerWrapper does this through its job, with no public call).
                ((ListenableFuture<?>) this.o).cancel(true);
                return;
            case 2:
                // Passes the shutdown timeout, in milliseconds, to the executor's close.
                long shutdownTimeoutMillis = ((Hub) this.n).getOptions().getShutdownTimeoutMillis();
                ((ISentryExecutorService) this.o).close(shutdownTimeoutMillis);
                return;
            case 3:
                SentryEnvelope envelope = (SentryEnvelope) this.o;
                SpotlightIntegration spotlightIntegration = (SpotlightIntegration) this.n;
                spotlightIntegration.getClass();
                // execute sends the envelope, gzipped, to the spotlight URL on the options'
                // executor and logs a failed send.
                spotlightIntegration.execute(envelope, new Hint());
                return;
            default:
                Callable callable = (Callable) this.n;
                DelegatingScheduledFuture.Completer completer = (DelegatingScheduledFuture.Completer) this.o;
                // Only Exception subclasses go to setException; an Error propagates out of run()
                // and leaves the completer unset.
                try {
                    Object result = callable.call();
                    ((FutureCompleter) completer).future.set(result);
                    return;
                } catch (Exception e) {
                    ((FutureCompleter) completer).future.setException(e);
                    return;
                }
        }
    }
}
