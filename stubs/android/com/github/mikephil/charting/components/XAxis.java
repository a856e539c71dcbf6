// Stand-in for MPAndroidChart (library not served here): the chart's horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
