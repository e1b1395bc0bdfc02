/*
 * Stand-in for the private fields of play-services-basement's DeferredLifecycleHelper: a (the created
 * delegate), b (the saved state it waits with), c (the steps pending until the delegate exists).
 */
package k5

import android.os.Bundle
import com.google.android.gms.dynamic.LifecycleDelegate
import java.util.LinkedList

class a_2 {
    @JvmField var a: LifecycleDelegate? = null
    @JvmField var b: Bundle? = null
    @JvmField val c = LinkedList<k_2>()
}
