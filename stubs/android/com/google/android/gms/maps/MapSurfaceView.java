// Stand-in for the Google Maps SDK (not served here), internal: the view of a map; it draws the
// map and turns drags, taps and long presses into camera moves and clicks.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class MapSurfaceView extends View {

    private final GoogleMap map;
    private final GestureDetector gestures;

    MapSurfaceView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        // Only drags, taps and long presses are read; pinches and double taps, which zoom the
        // SDK's map, do nothing here.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                map.panBy(dx, dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longPress(e.getX(), e.getY());
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) map.dragEnded();
        return handled || super.onTouchEvent(event);
    }
}
