package androidx.room;

import a8.u_2;

import androidx.sqlite.db.SupportSQLiteQuery;

import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration;
import io.sentry.b0_2;
import io.sentry.m0_2;
import io.sentry.m3_2;
import io.sentry.x_2;

import java.io.IOException;

import lg.h_2$a_2$a;
import retrofit.v_2;

import s6.i_2;

public final class g_2 implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;
    public final Object p;

    /**
     * Fixes kind 2 with x_2.a as the hub.
     */
    public g_2(SystemEventsBreadcrumbsIntegration systemEventsBreadcrumbsIntegration, m3_2 options) {
        this.m = 2;
        x_2 hub = x_2.a;
        this.n = systemEventsBreadcrumbsIntegration;
        this.o = hub;
        this.p = options;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.x((QueryInterceptorDatabase) this.n, (SupportSQLiteQuery) this.o, (QueryInterceptorProgram) this.p);
                return;
            case 1:
                ((ActivityLifecycleIntegration) this.n).getClass();
                ActivityLifecycleIntegration.j((m0_2) this.o, (m0_2) this.p);
                return;
            case 2:
                SystemEventsBreadcrumbsIntegration systemEventsBreadcrumbsIntegration = (SystemEventsBreadcrumbsIntegration) this.n;
                b0_2 hub = (b0_2) this.o;
                m3_2 options = (m3_2) this.p;
                // The q check and the e call sit under one lock on r, so q cannot change between
                // them.
                synchronized (systemEventsBreadcrumbsIntegration.r) {
                    if (!systemEventsBreadcrumbsIntegration.q) {
                        systemEventsBreadcrumbsIntegration.e(hub, (SentryAndroidOptions) options);
                    }
                }
                return;
            case 3:
                lg.h_2.a_2 call = ((h_2$a_2$a) this.n).this$0;
                // A canceled call is reported through b with an IOException and the response in p
                // is not delivered.
                if (call.n.isCanceled()) {
                    ((lg.d_2) this.o).b(call, new IOException("Canceled"));
                    return;
                } else {
                    ((lg.d_2) this.o).g(call, (v_2) this.p);
                    return;
                }
            default:
                s6.h_2 service = (s6.h_2) this.n;
                service.getClass();
                // Hands o and p to the service's executor m wrapped in a kind-4 u_2; this run()
                // does not wait for it.
                service.m.execute(new u_2(4, (Runnable) this.o, (i_2.b) this.p));
                return;
        }
    }

    /**
     * Kind comes last here, unlike the other constructor.
     */
    public g_2(Object first, Object second, Object third, int kind) {
        this.m = kind;
        this.n = first;
        this.o = second;
        this.p = third;
    }
}
