/*
 * Stand-in for firebase-common's DelegatingScheduledExecutorService (package-private in
 * com.google.firebase.concurrent). Called member only: delegate, the executor that runs the scheduled
 * tasks.
 */
package firebaseconcurrent;

import java.util.concurrent.ExecutorService;

public class DelegatingScheduledExecutorService {
    public final ExecutorService delegate;

    public DelegatingScheduledExecutorService(ExecutorService delegate) {
        this.delegate = delegate;
    }
}
