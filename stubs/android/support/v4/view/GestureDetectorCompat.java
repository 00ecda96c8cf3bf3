// Stand-in for the Android support library's GestureDetectorCompat: DataActivity only declares a field of it.
package android.support.v4.view;

/**
 * No constructor taking a listener and no onTouchEvent, unlike the library's class.
 */
public class GestureDetectorCompat {
}
