/*
 * Stand-in for Google Maps' GoogleMap (the renderer is not rebuilt here): it keeps the shapes and
 * markers the screens add, the camera position and the listeners, so a run can read what they drew
 * and fire a marker click or a camera idle as the renderer would. Java, so that Kotlin callers may
 * use both getX() and the property form, as with the real class.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public final List<Polygon> polygons = new ArrayList<>();
    public final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2f);
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        polygons.clear();
    }

    /** Moves at once; like the renderer, tells the idle listener after the move. */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.getTarget(), update.getZoom());
        new Handler(Looper.getMainLooper()).post(this::fireCameraIdle);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public boolean setIndoorEnabled(boolean enabled) {
        return enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    /** A tap on the marker: the listener first; when it does not consume it, the default behaviour. */
    public boolean clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return true;
        marker.showInfoWindow();
        moveCamera(new CameraUpdate(marker.getPosition(), cameraPosition.zoom));
        return false;
    }

    public void fireCameraIdle() {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }
}
