/*
 * Predicate that returns false for every argument. INSTANCE is a shared instance.
 */
package app.nullability

public class AlwaysFalse : Function1<Any, Boolean> {
    override fun invoke(value: Any): Boolean {
        return java.lang.Boolean.FALSE
    }

    companion object {
        public val INSTANCE: AlwaysFalse = AlwaysFalse()
    }
}
