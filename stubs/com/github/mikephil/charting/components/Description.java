// Stand-in for MPAndroidChart v3 (not served by a reachable registry): the chart's Description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
