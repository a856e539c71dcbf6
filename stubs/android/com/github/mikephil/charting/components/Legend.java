// Stand-in for MPAndroidChart (library not served here): the chart's legend (none is drawn here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
