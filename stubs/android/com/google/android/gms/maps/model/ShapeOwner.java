// Stand-in for the Google Maps SDK (not served here), internal: the map that owns a marker,
// polyline or circle and redraws it when it changes.
package com.google.android.gms.maps.model;

public interface ShapeOwner {
    void onShapeChanged();

    void onShapeRemoved(Object shape);
}
