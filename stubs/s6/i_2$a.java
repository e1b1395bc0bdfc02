/*
 * Stand-in for the Completer that DelegatingScheduledFuture (firebase-common, package-private) hands
 * its task: it completes the outer future, this$0.
 */
package s6;

public class i_2$a<V> implements i_2.b<V> {
    public final i_2<V> this$0;

    public i_2$a(i_2<V> future) {
        this.this$0 = future;
    }

    @Override
    public void set(V value) {
        this$0.set(value);
    }

    @Override
    public void setException(Throwable error) {
        this$0.setException(error);
    }
}
