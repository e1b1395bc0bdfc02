/*
 * Stand-in for Google Maps' RuntimeRemoteException: a RemoteException of the map service, unchecked.
 */
package com.google.android.gms.maps.model

import android.os.RemoteException

class RuntimeRemoteException(e: RemoteException) : RuntimeException(e)
