// Stand-in for MPAndroidChart v3 (not served by a reachable registry): a list of radar entries with its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet implements IRadarDataSet {
    private final List<RadarEntry> values;
    private int color = Color.BLUE;
    private int fillColor = Color.BLUE;
    private boolean drawFilled;

    public RadarDataSet(List<RadarEntry> values, String label) {
        // The label argument is dropped here, unlike MPAndroidChart, whose data sets keep it for
        // getLabel and the legend.
        this.values = values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }
}
