/*
 * Stand-in for firebase-common's DelegatingScheduledFuture (package-private in
 * com.google.firebase.concurrent): a future its scheduled task completes through a Completer.
 * Called members only: set, setException and the Completer interface.
 */
package firebaseconcurrent;

import java.util.concurrent.CompletableFuture;

public class DelegatingScheduledFuture<V> extends CompletableFuture<V> {
    public interface Completer<T> {
        void set(T value);

        void setException(Throwable error);
    }

    public boolean set(V value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
