// Stand-in for MPAndroidChart v3 (not served by a reachable registry): the chart's XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
