package callback;

/**
 * Takes values handed to it, as app.subject.ConsumerSubject does.
 */
public interface ValueConsumer<T> {
    void accept(T t);
}
