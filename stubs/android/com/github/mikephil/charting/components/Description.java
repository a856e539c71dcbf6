// Stand-in for MPAndroidChart (library not served here): the chart's caption (none is drawn here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
