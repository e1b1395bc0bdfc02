package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

import firebaseconcurrent.DelegatingScheduledFuture;
import firebaseconcurrent.ScheduledCommand;

import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration;
import io.sentry.HubAdapter;
import io.sentry.IHub;
import io.sentry.ISpan;
import io.sentry.SentryDate;
import io.sentry.SentryOptions;
import io.sentry.SpanStatus;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SystemEventsRegisterTask implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;
    public final Object p;

    /**
     * Fixes kind 2 with HubAdapter as the hub.
     */
    public SystemEventsRegisterTask(SystemEventsBreadcrumbsIntegration systemEventsBreadcrumbsIntegration, SentryOptions options) {
        this.m = 2;
        HubAdapter hub = HubAdapter.getInstance();
        this.n = systemEventsBreadcrumbsIntegration;
        this.o = hub;
        this.p = options;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.reportSupportQueryWithSignal((QueryInterceptorDatabase) this.n, (SupportSQLiteQuery) this.o, (QueryInterceptorProgram) this.p);
                return;
            case 1:
                ((ActivityLifecycleIntegration) this.n).getClass();
                // An unfinished full-display span past its deadline ends where the initial-display
                // span ended (or at its own start), as DEADLINE_EXCEEDED.
                ISpan ttfdSpan = (ISpan) this.o;
                ISpan ttidSpan = (ISpan) this.p;
                if (ttfdSpan != null && !ttfdSpan.isFinished()) {
                    String description = ttfdSpan.getDescription();
                    if (description == null || !description.endsWith(" - Deadline Exceeded")) {
                        ttfdSpan.setDescription(description + " - Deadline Exceeded");
                    }
                    SentryDate ttidEndDate = ttidSpan != null ? ttidSpan.getFinishDate() : null;
                    ttfdSpan.finish(SpanStatus.DEADLINE_EXCEEDED, ttidEndDate != null ? ttidEndDate : ttfdSpan.getStartDate());
                }
                return;
            case 2:
                SystemEventsBreadcrumbsIntegration systemEventsBreadcrumbsIntegration = (SystemEventsBreadcrumbsIntegration) this.n;
                IHub hub = (IHub) this.o;
                SentryOptions options = (SentryOptions) this.p;
                // register starts the broadcast receiver on the options' executor, under the
                // integration's start lock and only while it is not closed.
                systemEventsBreadcrumbsIntegration.register(hub, (SentryAndroidOptions) options);
                return;
            case 3:
                Call call = (Call) this.n;
                // A canceled call is reported through onFailure with an IOException and the response in p
                // is not delivered.
                if (call.isCanceled()) {
                    ((Callback) this.o).onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    ((Callback) this.o).onResponse(call, (Response) this.p);
                    return;
                }
            default:
                firebaseconcurrent.DelegatingScheduledExecutorService service = (firebaseconcurrent.DelegatingScheduledExecutorService) this.n;
                service.getClass();
                // Hands o and p to the service's delegate executor wrapped in a kind-4
                // ScheduledCommand; this run() does not wait for it.
                service.delegate.execute(new ScheduledCommand(4, (Runnable) this.o, (DelegatingScheduledFuture.Completer) this.p));
                return;
        }
    }

    /**
     * Kind comes last here, unlike the other constructor.
     */
    public SystemEventsRegisterTask(Object first, Object second, Object third, int kind) {
        this.m = kind;
        this.n = first;
        this.o = second;
        this.p = third;
    }
}
