/*
 * Stand-in for the Completer that DelegatingScheduledFuture (firebase-common, package-private) hands
 * its task: it completes the outer future.
 */
package firebaseconcurrent;

public class FutureCompleter<V> implements DelegatingScheduledFuture.Completer<V> {
    public final DelegatingScheduledFuture<V> future;

    public FutureCompleter(DelegatingScheduledFuture<V> future) {
        this.future = future;
    }

    @Override
    public void set(V value) {
        future.set(value);
    }

    @Override
    public void setException(Throwable error) {
        future.setException(error);
    }
}
