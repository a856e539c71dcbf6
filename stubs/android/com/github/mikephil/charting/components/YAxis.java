// Stand-in for MPAndroidChart (library not served here): a vertical axis of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
