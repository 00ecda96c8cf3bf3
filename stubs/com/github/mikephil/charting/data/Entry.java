// Stand-in for MPAndroidChart v3 (not served by a reachable registry): one value of a data set.
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    /**
     * This takes a y value only; MPAndroidChart's Entry also holds an x value.
     */
    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
