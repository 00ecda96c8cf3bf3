// Stand-in for MPAndroidChart v3 (not served by a reachable registry): the chart's Legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
