/*
 * Stand-in for kotlin-stdlib's Result.Failure (internal to the stdlib): a failed outcome holding its
 * exception. Called members only: Failure(exception), exception.
 */
package core

class Outcome private constructor() {
    class Failure(@JvmField val exception: Throwable) : java.io.Serializable
}
