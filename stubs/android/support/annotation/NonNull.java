// Stand-in for the Android support library's @NonNull (com.android.support is not on Maven Central).
package android.support.annotation;

public @interface NonNull {
}
