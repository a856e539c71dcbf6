// Stand-in for the Google Maps SDK (not served here): a marker on the map, kept in memory and
// drawn by the map view (its icon, or a plain red dot without one).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

public final class Marker {

    private static int nextId;

    private final ShapeOwner owner;
    private final String id;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private boolean visible;
    private boolean flat;
    private float alpha = 1f;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(ShapeOwner owner, MarkerOptions options) {
        this.owner = owner;
        synchronized (Marker.class) {
            id = "m" + nextId++;
        }
        position = options.position;
        title = options.title;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        rotation = options.rotation;
        visible = options.visible;
        flat = options.flat;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onShapeChanged();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        owner.onShapeChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.onShapeChanged();
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        owner.onShapeChanged();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        owner.onShapeChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.onShapeChanged();
    }

    public boolean isFlat() {
        return flat;
    }

    /**
     * Here flat is only stored and drawing ignores it, while the SDK lays a flat marker against
     * the map so that it turns and tilts with the camera.
     */
    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        owner.onShapeChanged();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = title != null;
        owner.onShapeChanged();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.onShapeChanged();
    }

    public void remove() {
        owner.onShapeRemoved(this);
    }

    /** Stand-in internal: the drawn icon's box contains the screen point. */
    public boolean hit(Projection projection, float x, float y, float density) {
        if (!visible || position == null) return false;
        Point p = projection.toScreenLocation(position);
        float w = icon != null ? icon.bitmap.getWidth() : 16 * density;
        float h = icon != null ? icon.bitmap.getHeight() : 16 * density;
        float left = p.x - anchorU * w;
        float top = p.y - anchorV * h;
        return x >= left && x <= left + w && y >= top && y <= top + h;
    }

    /** Stand-in internal: draws the icon at its anchor, turned by its rotation, with its title box when shown. */
    public void draw(Canvas canvas, Projection projection, Paint paint, float density) {
        if (!visible || position == null || alpha <= 0f) return;
        Point p = projection.toScreenLocation(position);
        paint.setAlpha((int) (alpha * 255));
        canvas.save();
        canvas.rotate(rotation, p.x, p.y);
        if (icon != null) {
            Bitmap b = icon.bitmap;
            canvas.drawBitmap(b, p.x - anchorU * b.getWidth(), p.y - anchorV * b.getHeight(), paint);
        } else {
            paint.setColor(Color.RED);
            paint.setAlpha((int) (alpha * 255));
            canvas.drawCircle(p.x, p.y - 8 * density, 8 * density, paint);
        }
        canvas.restore();
        if (infoWindowShown) {
            paint.setAlpha(255);
            paint.setTextSize(14 * density);
            float w = paint.measureText(title) + 16 * density;
            float top = p.y - 56 * density;
            paint.setColor(Color.WHITE);
            canvas.drawRect(p.x - w / 2, top, p.x + w / 2, top + 28 * density, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(title, p.x - w / 2 + 8 * density, top + 19 * density, paint);
        }
        paint.setAlpha(255);
    }
}
