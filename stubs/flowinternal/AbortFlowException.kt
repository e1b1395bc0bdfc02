/*
 * Stand-in for kotlinx-coroutines' internal AbortFlowException (internal to that library): thrown by a
 * collector to stop the flow, naming the collector that threw it. Called member only: owner.
 */
package flowinternal

import java.util.concurrent.CancellationException

class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
