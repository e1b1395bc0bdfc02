package reactive

import androidx.lifecycle.LifecycleOwner
import com.horcrux.riddlediary.LifecycleDisposable
import io.reactivex.disposables.Disposable

/** Disposes this subscription when the owner is destroyed. */
fun Disposable.bindToLifecycle(owner: LifecycleOwner) {
    owner.lifecycle.addObserver(LifecycleDisposable(this))
}
