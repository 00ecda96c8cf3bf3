// Stand-in for the Android support library's LabelVisibilityMode constants (see BottomNavigationView).
package android.support.design.bottomnavigation;

/**
 * Defines two of the library's four modes, with the same values.
 */
public @interface LabelVisibilityMode {
    int LABEL_VISIBILITY_AUTO = -1;
    int LABEL_VISIBILITY_LABELED = 1;
}
