// Stand-in for MPAndroidChart v3 (not served by a reachable registry): an axis' range, labels and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    private float axisMinimum = 0f;
    private float axisMaximum = 100f;
    private boolean drawLabels = true;
    private IAxisValueFormatter valueFormatter;

    /**
     * This only stores the value; MPAndroidChart also marks the minimum as custom and updates the
     * axis range.
     */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** This stand-in draws no rings, so the count is not used. */
    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
