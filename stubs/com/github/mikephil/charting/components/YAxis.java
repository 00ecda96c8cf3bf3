// Stand-in for MPAndroidChart v3 (not served by a reachable registry): the chart's YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
