package concurrent

import java.util.concurrent.ThreadFactory

/** Threads named after what they run. */
class NamingThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable) = Thread(runnable, name)
}
