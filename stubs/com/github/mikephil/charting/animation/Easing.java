// Stand-in for MPAndroidChart v3 (not served by a reachable registry): the easing names that animateXY takes.
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only EaseInOutQuad here; the library's enum has many more.
     */
    public enum EasingOption {
        EaseInOutQuad
    }
}
