/*
 * Gives each class a numeric id keyed by its qualified name, leaving it to subclasses in computeId
 * how the shared map and counter are used.
 */
package app.checks2

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

abstract class IdRegistry<K : Any, V> {
    private val ids = ConcurrentHashMap<String, Int>()
    private val nextId = AtomicInteger(0)

    /**
     * Every allocator draws from the one shared counter, starting at 0, and ignores its argument.
     */
    inner class IdAllocator : (String) -> Int {
        override fun invoke(param: String): Int {
            return nextId.getAndIncrement()
        }
    }

    abstract fun computeId(
        ids: ConcurrentHashMap<String, Int>,
        checkId: String,
        idAllocator: IdAllocator
    ): Int

    fun <T : K> getId(kClass: KClass<T>): Int {
        // qualifiedName is null for local and anonymous classes, so the !! throws for them.
        val checkId = kClass.qualifiedName
        return computeId(ids, checkId!!, IdAllocator())
    }


}
