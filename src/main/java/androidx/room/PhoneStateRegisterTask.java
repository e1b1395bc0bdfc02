/*
 * A Runnable that runs one of four bodies, chosen by its kind. Kind 0 reports a query and its
 * arguments to QueryInterceptorDatabase. Kind 1 lets the service handle an intent and then
 * complete the task source. Kind 2 wraps a metric message in a new PerfMetric builder and logs it
 * through the transport manager with the application process state. Any other kind registers a
 * phone-state breadcrumbs integration. The two-argument constructor fixes kind 3 and the
 * HubAdapter hub; the four-argument one accepts any kind.
 */
package androidx.room;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.sentry.android.core.PhoneStateBreadcrumbsIntegration;
import io.sentry.HubAdapter;
import io.sentry.IHub;
import io.sentry.SentryOptions;

public final class PhoneStateRegisterTask implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;
    public final Object p;

    /**
     * Fixes kind 3, which runs the default branch, with HubAdapter as the hub.
     */
    public PhoneStateRegisterTask(PhoneStateBreadcrumbsIntegration phoneStateBreadcrumbsIntegration, SentryOptions options) {
        this.m = 3;
        HubAdapter hub = HubAdapter.getInstance();
        this.n = phoneStateBreadcrumbsIntegration;
        this.o = hub;
        this.p = options;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.reportQueryWithArgs((QueryInterceptorDatabase) this.n, (String) this.o, (Object[]) this.p);
                return;
            case 1:
                com.google.firebase.messaging.ProcessIntent.handleThenComplete((com.google.firebase.messaging.EnhancedIntentService) this.n, (Intent) this.o, (TaskCompletionSource<Void>) this.p);
                return;
            case 2:
                firebaseperf.TransportManager manager = (firebaseperf.TransportManager) this.n;
                // getClass() throws NullPointerException when the manager is null, before any
                // builder is made.
                manager.getClass();
                firebaseperf.PerfMetric.Builder builder = firebaseperf.PerfMetric.newBuilder();
                // The builder is prepared by copyOnWrite before setMetric writes straight into
                // builder.instance.
                builder.copyOnWrite();
                firebaseperf.PerfMetric.setMetric(builder.instance, (firebaseperf.MetricMessage) this.o);
                manager.syncLog(builder, (firebaseperf.ApplicationProcessState) this.p);
                return;
            default:
                PhoneStateBreadcrumbsIntegration phoneStateBreadcrumbsIntegration = (PhoneStateBreadcrumbsIntegration) this.n;
                IHub hub = (IHub) this.o;
                SentryOptions options = (SentryOptions) this.p;
                // register starts the telephony listener on the options' executor, under the
                // integration's start lock and only while it is not closed.
                phoneStateBreadcrumbsIntegration.register(hub, options);
                return;
        }
    }

    /**
     * Kinds 0 to 2 pick their own branches, and every other value, 3 included, runs register.
     */
    public PhoneStateRegisterTask(Object first, Object second, Object third, int kind) {
        this.m = kind;
        this.n = first;
        this.o = second;
        this.p = third;
    }
}
