// Stand-in for Google Maps' Marker: a marker placed on the map, keeping what its options gave it.
package com.google.android.gms.maps.model;

public final class Marker {

    /**
     * Fixed at creation; the real Marker can be moved.
     */
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    // Stand-in helper (the real Marker has no icon getter), so tests can see the icon drawn.
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
