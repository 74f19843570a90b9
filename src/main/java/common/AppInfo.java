/*
 * Reads the app's own versionName from the package manager. It returns an empty string when the
 * name is null or the package lookup fails.
 */
package common;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's version name, or "" when it cannot be read. */
public final class AppInfo {
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
