/*
 * Contract for offering a value to resume; true means it was accepted.
 */
package continuation

// STATE RESOLVER
public interface StateResolver<R> {
    fun tryResume(value: R, cont: Any): Boolean
}
