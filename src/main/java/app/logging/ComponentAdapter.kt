/*
 * Adapts one stored delegate to several callback and lookup interfaces. The delegate can be a
 * CountDownLatch for task completion, a coroutine Continuation for Retrofit callbacks, a
 * ComponentContainer for context, config, settings and stores, a BridgeHolder for a provider, a
 * PackageFragmentProvider for class-data lookup, or an ArrayList for collecting values. The
 * constructor chosen fixes what delegate holds, and each method casts it to the type it needs, so
 * calling a method that does not match the delegate fails with ClassCastException. The store
 * accessors run a ComponentContainer check on the object before returning it.
 */
package app.logging

import android.content.Context
import kotlin.coroutines.Continuation
import com.google.android.gms.tasks.Task
import config.Config
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import com.google.android.gms.common.internal.Preconditions
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import javax.inject.Provider
import measurement.ComponentContainer
import measurement.ComponentHost
import measurement.Repository
import measurement.Settings
import measurement.StateStore
import measurement.Storage
import measurement.Store
import kotlin.reflect.jvm.internal.impl.name.ClassId
import com.google.android.gms.tasks.OnCompleteListener
import transport.BridgeHolder
import java.util.Objects
import java.util.Collections
import java.util.concurrent.CountDownLatch

open class ComponentAdapter : OnCompleteListener<Any?>, Provider<Any?>, ComponentHost, Callback<Any?>, ClassDataFinder {

    /**
     * Set once by a constructor and never replaced; its runtime type decides which methods can be
     * used.
     */
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(container: ComponentContainer?) {
        // A null container is rejected here with NullPointerException rather than at the first
        // accessor call.
        Preconditions.checkNotNull(container)
        this.delegate = container
    }

    constructor(capacity: Int) {
        // Only add2 and addSpread work with this form; capacity is the initial ArrayList capacity,
        // not a limit.
        this.delegate = ArrayList<Any?>(capacity)
    }

    /**
     * Counts the latch down whatever the task's outcome, so a waiter is released on failure and
     * cancellation as well as on success.
     */
    override fun onComplete(task: Task<Any?>) {
        (delegate as CountDownLatch).countDown()
    }

    override fun getConfig(): Config {
        return (delegate as ComponentContainer).config
    }

    /**
     * Resumes the suspended caller with the error, which is rethrown where that caller resumes.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (delegate as Continuation<Any?>).resumeWith(Result.failure(t))
    }

    override fun getContext(): Context = (delegate as ComponentContainer).context

    override fun getSettings(): Settings {
        return (delegate as ComponentContainer).settings
    }

    override fun getStorage(): Storage {
        // requireInitialized is applied to the storage before it is returned. getStore and
        // flushStore do the same for the store, while getStateStore and getRepository use
        // requireReady instead.
        val store = (delegate as ComponentContainer).storage
        ComponentContainer.requireInitialized(store)
        return store
    }

    /**
     * Retrofit calls onResponse for any HTTP response, so error status codes also resume as
     * success and the caller has to inspect the Response.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (delegate as Continuation<Any?>).resumeWith(Result.success(response))
    }

    override fun get(): Any? {
        val provider = (delegate as BridgeHolder).provider
        // A null provider throws NullPointerException instead of being returned.
        Objects.requireNonNull(provider)
        return provider
    }

    /**
     * Only DeserializedPackageFragment fragments of the class's package are asked; the first
     * non-null result wins, otherwise null.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val packageFqName = classId.packageFqName
        // The result is cast to ArrayList, so a provider returning another list type fails with
        // ClassCastException.
        val packageFragments = PackageFragmentProviderKt.packageFragments(
            delegate as PackageFragmentProvider,
            packageFqName
        ) as ArrayList<PackageFragmentDescriptor>

        for (packageDecl in packageFragments) {
            if (packageDecl is DeserializedPackageFragment) {
                val result = packageDecl.classDataFinder.findClassData(classId)
                if (result !== null) {
                    return result
                }
            }
        }

        return null
    }

    open fun add2(newObj: Any?) {
        (delegate as ArrayList<Any?>).add(newObj)
    }

    open fun addSpread(array: Any?) {
        // null adds nothing and is not an error.
        if (array === null) {
            return
        }
        val target = delegate as ArrayList<Any?>
        // Arrays are copied in bulk after a single capacity increase, and an empty array is
        // skipped.
        if (array is Array<*>) {
            if (array.size > 0) {
                target.ensureCapacity(target.size + array.size)
                Collections.addAll(target, *array)
            }
        } else if (array is Collection<*>) {
            target.addAll(array)
        } else if (array is Iterable<*>) {
            for (item in array) {
                target.add(item)
            }
        } else if (array is Iterator<*>) {
            while (array.hasNext()) {
                target.add(array.next())
            }
        } else {
            // Any other value, such as a String or a Map, is rejected.
            throw UnsupportedOperationException("Don't know how to spread " + array.javaClass)
        }
    }

    open fun getStateStore(): StateStore {
        val stateStore = (delegate as ComponentContainer).stateStore
        ComponentContainer.requireReady(stateStore)
        return stateStore
    }

    override fun getStore(): Store {
        val store = (delegate as ComponentContainer).store
        ComponentContainer.requireInitialized(store)
        return store
    }

    open fun getRepository(): Repository {
        val repository = (delegate as ComponentContainer).repository
        ComponentContainer.requireReady(repository)
        return repository
    }

    open fun flushStore() {
        val store = (delegate as ComponentContainer).store
        ComponentContainer.requireInitialized(store)
        // Applies the same check as getStore, then calls flush on the store.
        store.flush()
    }
}
