/*
 * A Runnable that holds a kind and three payload objects and runs a different body for each kind.
 * The first constructor sets kind 0, which passes a database, query and program to
 * QueryInterceptorDatabase.reportSupportQuery. The second sets kind 1, which registers an
 * AnrIntegration with the HubAdapter hub and the options. Each field is final and set only in a
 * constructor, so each instance does one job.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.HubAdapter;
import io.sentry.IHub;

import java.io.Closeable;

public final class AnrRegisterTask implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Closeable n;
    public final Object o;
    public final Object p;

    public AnrRegisterTask(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram) {
        this.m = 0;
        this.n = queryInterceptorDatabase;
        this.o = supportSQLiteQuery;
        this.p = queryInterceptorProgram;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                // These casts match the types that the kind-0 constructor stored.
                QueryInterceptorDatabase.reportSupportQuery((QueryInterceptorDatabase) this.n, (SupportSQLiteQuery) this.o, (QueryInterceptorProgram) this.p);
                return;
            default:
                // Only the two constructors set m, and they set 0 or 1, so this branch runs only
                // for kind 1.
                AnrIntegration anrIntegration = (AnrIntegration) this.n;
                IHub hub = (IHub) this.o;
                SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) this.p;
                // register starts the ANR watchdog on the options' executor, under the
                // integration's start lock and only while it is not closed.
                anrIntegration.register(hub, sentryAndroidOptions);
                return;
        }
    }

    /**
     * Fixes kind 1 with HubAdapter as the hub.
     */
    public AnrRegisterTask(AnrIntegration anrIntegration, SentryAndroidOptions sentryAndroidOptions) {
        this.m = 1;
        // The hub is fetched once, when the task is built, not when run() executes.
        HubAdapter hub = HubAdapter.getInstance();
        this.n = anrIntegration;
        this.o = hub;
        this.p = sentryAndroidOptions;
    }
}
