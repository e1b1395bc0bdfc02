/*
 * Stand-in for Play services' internal status-callback binder (internal to play-services-base): the
 * remote side calls it back (code 1) when the call is done, and it completes the task.
 */
package service

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.tasks.TaskCompletionSource

class CallbackBinder(private val taskSource: TaskCompletionSource<Void>) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 1) return super.onTransact(code, data, reply, flags)
        taskSource.trySetResult(null)
        return true
    }
}
