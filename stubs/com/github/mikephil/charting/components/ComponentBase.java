// Stand-in for MPAndroidChart v3 (not served by a reachable registry): what every chart component has; offsets are taken but not drawn.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The size is stored as given; MPAndroidChart clamps it to 6–24 and converts it to pixels.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setXOffset(float offset) {
    }

    public void setYOffset(float offset) {
    }
}
