package androidx.room;

import io.sentry.NoOpScope;
import io.sentry.SpanContext;
import io.sentry.cache.PersistingScopeObserver;

public final class ScopeTraceTask implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;

    /**
     * Kind 0 expects a QueryInterceptorDatabase and a String; any other kind expects a PersistingScopeObserver and a
     * SpanContext. Other payloads fail with ClassCastException in run().
     */
    public ScopeTraceTask(int kind, Object first, Object second) {
        this.m = kind;
        this.n = first;
        this.o = second;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.reportQuery((QueryInterceptorDatabase) this.n, (String) this.o);
                return;
            default:
                PersistingScopeObserver scopeCache = (PersistingScopeObserver) this.n;
                SpanContext trace = (SpanContext) this.o;
                // setTrace deletes trace.json for a null trace instead of storing a value.
                if (trace == null) {
                    scopeCache.setTrace(null, NoOpScope.getInstance());
                    return;
                } else {
                    scopeCache.setTrace(trace, NoOpScope.getInstance());
                    return;
                }
        }
    }
}
