/*
 * Subject whose input and output types are both T, and which also implements ValueConsumer.
 */
package app.subject;

import callback.ValueConsumer;

public final class ConsumerSubject<T> extends BaseSubject<T, T> implements ValueConsumer<T> {

    @Override
    public final void accept(T value) {

    }
}
