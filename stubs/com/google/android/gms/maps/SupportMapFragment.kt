/*
 * Stand-in for Google Maps' SupportMapFragment: an empty view holding one map stand-in, handed to
 * each getMapAsync callback on the main thread once the fragment's view exists.
 */
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {
    /** The map this fragment shows (the renderer's state a run reads). */
    val map = GoogleMap()
    private val waiting = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        waiting.toList().also { waiting.clear() }.forEach(::deliver)
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        if (view != null) deliver(callback) else waiting.add(callback)
    }

    private fun deliver(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}
