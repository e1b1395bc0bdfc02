/*
 * Stand-in for the R8-renamed pending step of play-services-basement's DeferredLifecycleHelper (internal),
 * run once the delegate exists. Called member only: b(), run it.
 */
package k5

fun interface k_2 {
    fun b()
}
