package androidx.room;

import android.content.Intent;

import g6.i_2;

import io.sentry.android.core.PhoneStateBreadcrumbsIntegration;
import io.sentry.b0_2;
import io.sentry.m3_2;
import io.sentry.x_2;

public final class c_2 implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;
    public final Object p;

    /**
     * Fixes kind 3, which runs the default branch, with x_2.a as the hub.
     */
    public c_2(PhoneStateBreadcrumbsIntegration phoneStateBreadcrumbsIntegration, m3_2 options) {
        this.m = 3;
        x_2 hub = x_2.a;
        this.n = phoneStateBreadcrumbsIntegration;
        this.o = hub;
        this.p = options;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.p((QueryInterceptorDatabase) this.n, (String) this.o, (Object[]) this.p);
                return;
            case 1:
                com.google.firebase.messaging.i_2.a((com.google.firebase.messaging.i_2) this.n, (Intent) this.o, (i_2) this.p);
                return;
            case 2:
                i8.d_2 manager = (i8.d_2) this.n;
                // getClass() throws NullPointerException on a null manager before the builder is
                // made.
                manager.getClass();
                j8.i_2.b builder = j8.i_2.A();
                builder.k();
                j8.i_2.x(builder.n, (j8.h_2) this.o);
                manager.c(builder, (j8.d_2) this.p);
                return;
            default:
                PhoneStateBreadcrumbsIntegration phoneStateBreadcrumbsIntegration = (PhoneStateBreadcrumbsIntegration) this.n;
                b0_2 hub = (b0_2) this.o;
                m3_2 options = (m3_2) this.p;
                // The q check and the e call sit under one lock on r, so q cannot change between
                // them.
                synchronized (phoneStateBreadcrumbsIntegration.r) {
                    if (!phoneStateBreadcrumbsIntegration.q) {
                        phoneStateBreadcrumbsIntegration.e(hub, options);
                    }
                }
                return;
        }
    }

    /**
     * Kind comes last here, unlike the other constructor; payload types must match the branch kind
     * selects.
     */
    public c_2(Object first, Object second, Object third, int kind) {
        this.m = kind;
        this.n = first;
        this.o = second;
        this.p = third;
    }
}
