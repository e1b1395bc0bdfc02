package androidx.room;

import io.sentry.j_2;
import io.sentry.n0_2;

public final class h_2 implements Runnable {
    // Selects which task body run() executes.
    public final int m;
    public final Object n;
    public final Object o;

    /**
     * Kind comes first in this constructor.
     */
    public h_2(int kind, Object first, Object second) {
        this.m = kind;
        this.n = first;
        this.o = second;
    }

    @Override
    public final void run() {
        switch (this.m) {
            case 0:
                // The Runnable goes first and the TransactionExecutor second.
                TransactionExecutor.a((Runnable) this.n, (TransactionExecutor) this.o);
                return;
            // Every nonzero kind lands here.
            default:
                ((j_2) this.n).c((n0_2) this.o);
                return;
        }
    }
}
