/*
 * Stand-in for the private fields of play-services-basement's DeferredLifecycleHelper: delegate (the
 * created delegate), savedState (the saved state it waits with), pendingSteps (the steps pending until
 * the delegate exists).
 */
package playservices

import android.os.Bundle
import com.google.android.gms.dynamic.LifecycleDelegate
import java.util.LinkedList

class DeferredLifecycleState {
    @JvmField var delegate: LifecycleDelegate? = null
    @JvmField var savedState: Bundle? = null
    @JvmField val pendingSteps = LinkedList<PendingStep>()
}
