/*
 * Stand-in for firebase-common's DelegatingScheduledFuture (package-private in
 * com.google.firebase.concurrent): a future its scheduled task completes through a Completer (b).
 * Called members only: set, setException and the Completer interface.
 */
package s6;

import java.util.concurrent.CompletableFuture;

public class i_2<V> extends CompletableFuture<V> {
    public interface b<T> {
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
