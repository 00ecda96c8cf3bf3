// Stand-in for MPAndroidChart v3 (not served by a reachable registry): one value on a radar chart's axis.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(value);
    }
}
