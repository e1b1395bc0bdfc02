/*
 * Stand-in for firebase-common's DelegatingScheduledExecutorService (package-private in
 * com.google.firebase.concurrent). Called member only: m, the executor that runs the scheduled tasks.
 */
package s6;

import java.util.concurrent.ExecutorService;

public class h_2 {
    public final ExecutorService m;

    public h_2(ExecutorService delegate) {
        this.m = delegate;
    }
}
