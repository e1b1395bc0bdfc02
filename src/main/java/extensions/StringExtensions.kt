/*
 * Adds a null-safe check that a string has at least one character.
 */
package extensions

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
