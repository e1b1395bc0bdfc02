/*
 * Stand-in for datatransport's WorkInitializer (transport-runtime; its members are R8-renamed): at start
 * it schedules every transport context that has pending events, inside the store's critical section.
 * Called members only: the guard, and what the scheduling section (ScheduleActiveContexts) reads.
 */
package scheduling

import java.util.concurrent.Callable

class StartupTask(val activeContexts: () -> Iterable<Any>, val schedule: (Any, Int) -> Unit) {
    val guard = Guard()

    class Guard {
        @Synchronized fun <T> runGuarded(section: Callable<T>): T = section.call()
    }
}
