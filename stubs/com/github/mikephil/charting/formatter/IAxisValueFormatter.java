// Stand-in for MPAndroidChart v3 (not served by a reachable registry): turns an axis index into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
