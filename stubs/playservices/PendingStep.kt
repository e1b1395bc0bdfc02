/*
 * Stand-in for the pending step of play-services-basement's DeferredLifecycleHelper (internal), run once
 * the delegate exists. Called member only: run().
 */
package playservices

fun interface PendingStep {
    fun run()
}
