package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.b0_2;
import io.sentry.x_2;

import java.io.Closeable;

/**
 * n is typed Closeable, so both payload types stored in it must implement Closeable.
 */
public final class f_2 implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Closeable n;
    public final Object o;
    public final Object p;

    /**
     * Fixes kind 0, the query branch.
     */
    public f_2(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram) {
        this.m = 0;
        this.n = queryInterceptorDatabase;
        this.o = supportSQLiteQuery;
        this.p = queryInterceptorProgram;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.w((QueryInterceptorDatabase) this.n, (SupportSQLiteQuery) this.o, (QueryInterceptorProgram) this.p);
                return;
            default:
                AnrIntegration anrIntegration = (AnrIntegration) this.n;
                b0_2 hub = (b0_2) this.o;
                SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) this.p;
                // The n check and the e call sit under one lock on o, so n cannot change between
                // them.
                synchronized (anrIntegration.o) {
                    if (!anrIntegration.n) {
                        anrIntegration.e(hub, sentryAndroidOptions);
                    }
                }
                return;
        }
    }

    /**
     * Fixes kind 1 with x_2.a as the hub.
     */
    public f_2(AnrIntegration anrIntegration, SentryAndroidOptions sentryAndroidOptions) {
        this.m = 1;
        x_2 hub = x_2.a;
        this.n = anrIntegration;
        this.o = hub;
        this.p = sentryAndroidOptions;
    }
}
