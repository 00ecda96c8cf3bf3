// Stand-in for MPAndroidChart v3 (not served by a reachable registry): the data sets of a radar chart and how their values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData {
    private final List<IRadarDataSet> dataSets;
    private float valueTextSize = 10f;
    private IValueFormatter valueFormatter;

    public RadarData(List<IRadarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IRadarDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * This stub keeps the size here only; MPAndroidChart sets it on every data set.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
