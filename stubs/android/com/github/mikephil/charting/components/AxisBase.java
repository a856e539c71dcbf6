// Stand-in for MPAndroidChart (library not served here): an axis and its range (NaN: from data).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    public float mAxisMaximum = Float.NaN;
    public float mAxisMinimum = Float.NaN;

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }
}
