/*
 * Stand-in for an R8-merged datatransport lambda (WorkInitializer.ensureContextsScheduled's critical
 * section): kind 5 schedules each active transport context for its first attempt.
 */
package scheduling

import java.util.concurrent.Callable

class ScheduleActiveContexts(private val task: StartupTask, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        for (context in task.activeContexts()) task.schedule(context, 1)
        return null
    }
}
