package flow;

/**
 * Base of the subjects in app.subject; they implement nothing, so it declares no abstract member.
 */
public abstract class Source<T> {
}
