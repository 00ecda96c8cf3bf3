package com.example.danielchen.linkmedicineapp;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Turns off the bar's shifting, so that every item shows its label and all items keep equal widths.
 */
public class BottomNavigationViewHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        // Labelled mode shows every title at equal widths, however many items the menu has.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
