/*
 * A functional interface whose one abstract method is test. The and, or and negate defaults return
 * lambdas that call the private helpers testBoth, testEither and testNegated. The and and or
 * helpers combine this predicate's result with a second predicate's result and stop early, as &&
 * and || do. The static isEqual and not build predicates from a value or from an existing
 * predicate.
 */
package androidx.core.util;

import android.annotation.SuppressLint;

import java.util.Objects;

@SuppressLint("UnknownNullness")
public interface Predicate<T> {
    // Entry points used by the generated predicate classes.
    static boolean testNegation(Predicate predicate, Object value) {
        return predicate.testNegated(value);
    }

    static boolean testIsNull(Object value) {
        return isNullValue(value);
    }

    @SuppressLint("MissingNullability")
    static <T> Predicate<T> isEqual(@SuppressLint("MissingNullability") Object obj) {
        // A null obj gives a pure null check, so equals is never called on null. For example,
        // isEqual("a") is true for "a" and false for null.
        return obj == null ? value -> testIsNull(value) : other -> areEqual(obj, other);
    }

    private boolean testBoth(Predicate predicate, Object value) {
        // The second predicate runs only when this one returns true.
        return test((T) value) && predicate.test(value);
    }

    private static boolean isNullValue(Object value) {
        return Objects.isNull(value);
    }

    private static boolean areEqual(Object target, Object value) {
        return target.equals(value);
    }

    private boolean testNegated(Object value) {
        return !test((T) value);
    }

    private boolean testEither(Predicate predicate, Object value) {
        // The second predicate runs only when this one returns false.
        return test((T) value) || predicate.test(value);
    }

    @SuppressLint("MissingNullability")
    static <T> Predicate<T> not(@SuppressLint("MissingNullability") Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        // not(p) is p.negate() with an unchecked cast, so not(not(p)) gives the same results as p,
        // through two negations.
        return (Predicate<T>) predicate.negate();
    }

    @SuppressLint("MissingNullability")
    default Predicate<T> and(@SuppressLint("MissingNullability") Predicate<? super T> predicate) {
        // A null argument throws NullPointerException when the predicates are combined, not later
        // when test is called.
        Objects.requireNonNull(predicate);
        Predicate<T> self = this;
        return value -> self.testBoth(predicate, value);
    }

    @SuppressLint("MissingNullability")
    default Predicate<T> negate() {
        return value -> testNegation(this, value);
    }

    @SuppressLint("MissingNullability")
    default Predicate<T> or(@SuppressLint("MissingNullability") Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        Predicate<T> self = this;
        return value -> self.testEither(predicate, value);
    }

    boolean test(T t);

}
