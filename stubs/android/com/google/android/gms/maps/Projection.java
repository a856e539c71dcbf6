// Stand-in for the Google Maps SDK (not served here): Web Mercator between the map view's
// pixels and latitude/longitude for one camera position (256 dp tiles; padding moves the centre).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final double targetX;
    private final double targetY;
    private final int width;
    private final int height;

    /**
     * No tilt or bearing enters these sums, so north is always up, unlike the SDK's projection for
     * a rotated or tilted camera.
     */
    Projection(LatLng target, float zoom, float density, int width, int height, int[] padding) {
        this.worldSize = 256 * density * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
        centreX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        centreY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        targetX = worldX(target.longitude);
        targetY = worldY(target.latitude);
    }

    /** x of a longitude on the whole world's map at this zoom, in pixels. */
    double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    double worldY(double latitude) {
        return unitY(latitude) * worldSize;
    }

    /** y of a latitude on a world map one unit high (0 at the north edge, 1 at the south). */
    static double unitY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOfUnitY(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(centreX + worldX(location.longitude) - targetX),
                (int) Math.round(centreY + worldY(location.latitude) - targetY));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = targetX + point.x - centreX;
        double y = targetY + point.y - centreY;
        return new LatLng(latitudeOfUnitY(y / worldSize), x / worldSize * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = new LatLngBounds.Builder().include(farLeft).include(farRight)
                .include(nearLeft).include(nearRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
