// Stand-in for MPAndroidChart v3 (not served by a reachable registry): handed to value formatters; this stand-in keeps no view port.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
