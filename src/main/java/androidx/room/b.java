package androidx.room;

import io.sentry.w3_2;

public final class b implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;

    /**
     * Kind 0 expects a QueryInterceptorDatabase and a String; any other kind expects an h_2 and a
     * w3_2. Other payloads fail with ClassCastException in run().
     */
    public b(int kind, Object first, Object second) {
        this.m = kind;
        this.n = first;
        this.o = second;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.s((QueryInterceptorDatabase) this.n, (String) this.o);
                return;
            default:
                io.sentry.cache.h_2 scopeCache = (io.sentry.cache.h_2) this.n;
                w3_2 trace = (w3_2) this.o;
                // A null trace takes the c_2.a call for trace.json instead of storing a value.
                if (trace == null) {
                    io.sentry.cache.c_2.a(scopeCache.a, ".scope-cache", "trace.json");
                    return;
                } else {
                    io.sentry.cache.c_2.c(scopeCache.a, trace, ".scope-cache", "trace.json");
                    return;
                }
        }
    }
}
