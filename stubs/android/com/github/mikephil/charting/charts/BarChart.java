// Stand-in for MPAndroidChart's BarChart (library not served here): keeps its data and draws it
// plainly (stacked bars in their gradients, no axes, legend or caption); a tap selects the nearest
// bar (listener told, marker drawn over it), a tap beside the bars selects nothing. It never
// drags or zooms, so those settings are accepted and change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.model.GradientColor;

public class BarChart extends View {

    private static final float BAR_WIDTH = 0.85f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] offsets = new float[4];
    private BarData data;
    private String noDataText = "No chart data available.";
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private BarEntry highlighted;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        // The margins stay a fixed 10 dp on every side until setViewPortOffsets changes them;
        // MPAndroidChart instead works its margins out from the axes and legend.
        offsets[0] = offsets[1] = offsets[2] = offsets[3] = 10 * dp;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left;
        offsets[1] = top;
        offsets[2] = right;
        offsets[3] = bottom;
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Null (or empty) clears the selection; else the bar at the first highlight's x. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : entryAt(highs[0].getX(), 0.5f);
        invalidate();
    }

    private BarEntry entryAt(float x, float within) {
        if (data == null) return null;
        BarEntry best = null;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                if (Math.abs(e.getX() - x) <= within && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) best = e;
            }
        }
        return best;
    }

    // x and y ranges: the axes' own when set, else the data's (y always includes zero).
    private float[] ranges() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX() - BAR_WIDTH / 2);
                maxX = Math.max(maxX, e.getX() + BAR_WIDTH / 2);
                float up = 0, down = 0;
                for (float v : e.getYVals()) if (v > 0) up += v; else down += v;
                maxY = Math.max(maxY, up);
                minY = Math.min(minY, down);
            }
        }
        if (!Float.isNaN(xAxis.mAxisMinimum)) minX = xAxis.mAxisMinimum;
        if (!Float.isNaN(xAxis.mAxisMaximum)) maxX = xAxis.mAxisMaximum;
        if (!Float.isNaN(axisLeft.mAxisMinimum)) minY = axisLeft.mAxisMinimum;
        if (!Float.isNaN(axisLeft.mAxisMaximum)) maxY = axisLeft.mAxisMaximum;
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;
        return new float[]{minX, maxX, minY, maxY};
    }

    private float left() {
        return offsets[0];
    }

    private float chartWidth() {
        return getWidth() - offsets[0] - offsets[2];
    }

    private float chartHeight() {
        return getHeight() - offsets[1] - offsets[3];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP || data == null) return super.onTouchEvent(event);
        float[] r = ranges();
        float x = r[0] + (event.getX() - left()) / chartWidth() * (r[1] - r[0]);
        // Tapping the bar that is already selected selects it again and calls onValueSelected
        // again; MPAndroidChart would clear the selection and call onNothingSelected.
        highlighted = entryAt(x, BAR_WIDTH / 2);
        if (selectionListener != null) {
            if (highlighted != null) {
                selectionListener.onValueSelected(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
            } else {
                selectionListener.onNothingSelected();
            }
        }
        invalidate();
        performClick();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(null);
        if (data == null) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * getResources().getDisplayMetrics().density);
            canvas.drawText(noDataText, left(), offsets[1] + chartHeight() / 2, paint);
            return;
        }
        float[] r = ranges();
        float scaleX = chartWidth() / (r[1] - r[0]);
        float scaleY = chartHeight() / (r[3] - r[2]);
        float zeroY = offsets[1] + r[3] * scaleY;
        float markerX = 0, markerY = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                float x0 = left() + (e.getX() - BAR_WIDTH / 2 - r[0]) * scaleX;
                float x1 = x0 + BAR_WIDTH * scaleX;
                float up = 0, down = 0;
                float[] vals = e.getYVals();
                for (int i = 0; i < vals.length; i++) {
                    float from = vals[i] >= 0 ? up : down;
                    float to = from + vals[i];
                    if (vals[i] >= 0) up = to; else down = to;
                    RectF bar = new RectF(x0, zeroY - Math.max(from, to) * scaleY, x1, zeroY - Math.min(from, to) * scaleY);
                    GradientColor g = i < set.getGradientColors().size() ? set.getGradientColors().get(i) : null;
                    paint.setShader(g == null ? null
                            : new LinearGradient(0, bar.top, 0, bar.bottom, g.getStartColor(), g.getEndColor(), Shader.TileMode.CLAMP));
                    paint.setColor(g == null ? Color.rgb(140, 234, 255) : Color.BLACK);
                    canvas.drawRect(bar, paint);
                }
                paint.setShader(null);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(String.valueOf(e.getY()), x0, zeroY - up * scaleY - 4, paint);
                }
                if (e == highlighted) {
                    markerX = (x0 + x1) / 2;
                    markerY = zeroY - up * scaleY;
                }
            }
        }
        // refreshContent is never called here, so the marker is drawn as last laid out;
        // MPAndroidChart refreshes the marker with the selected entry before each draw.
        if (highlighted != null && marker != null) marker.draw(canvas, markerX, markerY);
    }
}
