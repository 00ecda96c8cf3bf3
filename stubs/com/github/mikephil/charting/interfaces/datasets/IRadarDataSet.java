// Stand-in for MPAndroidChart v3 (not served by a reachable registry): what the radar chart reads of a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IRadarDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    int getFillColor();

    boolean isDrawFilledEnabled();
}
