/*
 * Every call asks PreferenceManager for the context's default SharedPreferences, so all callers
 * share one store and nothing is cached here.
 */
package app.encoding;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's one preferences store, the default SharedPreferences (AppRater keeps its own). */
public final class Prefs {
    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
