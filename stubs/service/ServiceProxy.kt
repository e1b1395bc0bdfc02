/*
 * Stand-in for Play services' internal base binder proxy (com.google.android.gms.internal.*, internal to
 * play-services-base): a remote service interface over its binder. Called members: remote, descriptor.
 */
package service

import android.os.IBinder
import android.os.IInterface

open class ServiceProxy(@JvmField val remote: IBinder, @JvmField val descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote
}
