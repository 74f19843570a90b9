/*
 * Boxes SDK_INT once at class load, so every caller shares a single Integer.
 */
package app.sdk;

import android.os.Build;

/** The device's SDK level, read once (kotlin-stdlib's ReflectSdkVersion). */
public final class AndroidSdkVersion {
    public static final Integer sdkVersion = Build.VERSION.SDK_INT;
}
