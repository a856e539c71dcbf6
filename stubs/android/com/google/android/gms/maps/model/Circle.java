// Stand-in for the Google Maps SDK (not served here): a circle of a radius in metres, kept in
// memory and drawn by the map view.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

public final class Circle {

    private final ShapeOwner owner;
    private final CircleOptions options;

    public Circle(ShapeOwner owner, CircleOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public void remove() {
        owner.onShapeRemoved(this);
    }

    /** Stand-in internal: draws the circle; its radius is measured along the meridian (111.32 km a degree). */
    public void draw(Canvas canvas, Projection projection, Paint paint) {
        if (options.center == null) return;
        Point p = projection.toScreenLocation(options.center);
        Point north = projection.toScreenLocation(new LatLng(options.center.latitude + options.radius / 111_320.0, options.center.longitude));
        float r = Math.abs(p.y - north.y);
        paint.setColor(options.fillColor);
        canvas.drawCircle(p.x, p.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(options.strokeWidth);
        paint.setColor(options.strokeColor);
        canvas.drawCircle(p.x, p.y, r, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
