// Stand-in for MPAndroidChart (library not served here): the bars of a chart and how they look.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.model.GradientColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private boolean drawValues = true;
    private List<GradientColor> gradientColors = Collections.emptyList();

    public BarDataSet(List<BarEntry> entries, String label) {
        // The label is dropped here, where MPAndroidChart keeps it for getLabel and the legend.
        this.entries = new ArrayList<>(entries);
    }

    public List<BarEntry> getValues() {
        return Collections.unmodifiableList(entries);
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** One gradient per stack position: the first for a bar's first value, and so on. */
    public void setGradientColors(List<GradientColor> colors) {
        gradientColors = new ArrayList<>(colors);
    }

    public List<GradientColor> getGradientColors() {
        return Collections.unmodifiableList(gradientColors);
    }
}
