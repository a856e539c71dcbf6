// Stand-in for the Google Maps SDK (not served here): the map's state in memory (camera, padding,
// markers, polylines, circles, listeners), drawn plainly by its view; camera moves end at once
// and report move, then idle on the main thread.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.ShapeOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    final int[] padding = new int[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private View view;
    private boolean dragging;
    private boolean idlePending;

    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;

    private final ShapeOwner owner = new ShapeOwner() {
        @Override
        public void onShapeChanged() {
            redraw();
        }

        @Override
        public void onShapeRemoved(Object shape) {
            markers.remove(shape);
            polylines.remove(shape);
            circles.remove(shape);
            redraw();
        }
    };

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(owner, options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(owner, options);
        circles.add(circle);
        redraw();
        return circle;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        redraw();
    }

    /** Stand-in only: the markers on the map, for tests that read what the map shows. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Stand-in only: the lines on the map. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /** Stand-in only: the circles on the map. */
    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.move.from(this));
    }

    /** No animation here: the camera is at its end at once. */
    public void animateCamera(CameraUpdate update) {
        setCamera(update.move.from(this));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera.target, camera.zoom, density(), viewWidth(), viewHeight(), padding);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    /** Moves end at once here, so none is ever cancelled. */
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // ---- stand-in internals: the view, camera moves and gestures ----

    void attach(View view) {
        this.view = view;
    }

    private void redraw() {
        if (view != null) view.invalidate();
    }

    private float density() {
        return (view != null ? view.getResources() : Resources.getSystem()).getDisplayMetrics().density;
    }

    /** The view's width, or the screen's while the view has none (not laid out yet). */
    int viewWidth() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The camera that shows the bounds whole in width x height pixels less padding on each side. */
    CameraPosition fit(LatLngBounds bounds, int width, int height, int edge) {
        double tile = 256 * density();
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double north = Projection.unitY(bounds.northeast.latitude);
        double south = Projection.unitY(bounds.southwest.latitude);
        double zoomX = Math.log((width - 2.0 * edge) / ((east - west) / 360 * tile)) / Math.log(2);
        double zoomY = Math.log((height - 2.0 * edge) / ((south - north) * tile)) / Math.log(2);
        double zoom = Math.min(zoomX, zoomY);
        LatLng centre = new LatLng(Projection.latitudeOfUnitY((north + south) / 2), (west + east) / 2);
        return new CameraPosition(centre, (float) (Double.isNaN(zoom) ? MAX_ZOOM : zoom));
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        CameraPosition next = new CameraPosition(position.target, zoom);
        if (next.equals(camera)) return;
        camera = next;
        redraw();
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
        if (!dragging) reportIdle();
    }

    private void reportIdle() {
        if (idlePending) return;
        idlePending = true;
        handler.post(() -> {
            idlePending = false;
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    void panBy(float dx, float dy) {
        dragging = true;
        Projection projection = getProjection();
        Point centre = projection.toScreenLocation(camera.target);
        setCamera(new CameraPosition(projection.fromScreenLocation(new Point((int) (centre.x + dx), (int) (centre.y + dy))), camera.zoom));
    }

    void dragEnded() {
        if (dragging) {
            dragging = false;
            reportIdle();
        }
    }

    /** A tap on a marker goes to the marker listener; if it does not take it, the first tap shows the
     * marker's info window and a tap on a shown one is an info-window click. Elsewhere: a map click. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.hit(projection, x, y, density())) continue;
            // When the listener does not take the tap, the SDK also moves the camera onto the
            // marker; here the camera stays where it is.
            if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
            if (marker.isInfoWindowShown()) {
                if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
            } else {
                for (Marker other : markers) if (other.isInfoWindowShown()) other.hideInfoWindow();
                marker.showInfoWindow();
            }
            return;
        }
        for (Marker other : new ArrayList<>(markers)) if (other.isInfoWindowShown()) other.hideInfoWindow();
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }

    void longPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void draw(Canvas canvas) {
        // A flat colour stands in for the SDK's map tiles, and shapes go in fixed order, circles,
        // lines, then markers, with no z-index.
        canvas.drawColor(Color.rgb(232, 230, 222));
        Projection projection = getProjection();
        for (Circle c : circles) c.draw(canvas, projection, paint);
        for (Polyline p : polylines) p.draw(canvas, projection, paint);
        for (Marker m : markers) m.draw(canvas, projection, paint, density());
    }
}
