/*
 * A Runnable that holds a kind and three payloads. Kind 0 passes a database, SQL string and
 * argument list to QueryInterceptorDatabase.reportExecSqlWithArgs. Every other kind passes a
 * session manager, context and session to SessionManager.initializeGauges.
 */
package androidx.room;

import android.content.Context;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;

import java.util.List;

public final class PerfSessionTask implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;
    public final Object p;

    /**
     * The kind comes last here, and payloads whose types don't match it fail with
     * ClassCastException in run().
     */
    public PerfSessionTask(Object first, Object second, Object third, int kind) {
        this.m = kind;
        this.n = first;
        this.o = second;
        this.p = third;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                QueryInterceptorDatabase.reportExecSqlWithArgs((QueryInterceptorDatabase) this.n, (String) this.o, (List) this.p);
                return;
            default:
                SessionManager.initializeGauges((SessionManager) this.n, (Context) this.o, (PerfSession) this.p);
                return;
        }
    }
}
