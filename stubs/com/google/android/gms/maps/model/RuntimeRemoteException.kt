/*
 * Stand-in for Google Maps' RuntimeRemoteException (a RemoteException from the maps service).
 */
package com.google.android.gms.maps.model

import android.os.RemoteException

class RuntimeRemoteException(e: RemoteException) : RuntimeException(e)
