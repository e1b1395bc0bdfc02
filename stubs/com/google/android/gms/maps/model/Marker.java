/*
 * Stand-in for Google Maps' Marker: a marker on the map stand-in (identity equality, as the real one).
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng latLng) { position = latLng; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor descriptor) { icon = descriptor; }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    /**
     * Sets only this flag, and other markers keep theirs, while the real map shows one info window
     * at a time.
     */
    public void showInfoWindow() { infoWindowShown = true; }

    public void remove() { map.markers.remove(this); }
}
