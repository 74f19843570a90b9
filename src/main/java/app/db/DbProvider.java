/*
 * Builds the Room database lazily on first request and uses the application context, so no
 * activity is held. The method is synchronized, so concurrent first calls still build only one
 * instance.
 */
package app.db;

import android.content.Context;

import androidx.room.Room;

import com.pellania.portraitmode.db.AppDb;

/**
 * The one AppDb of the process, kept in AppDb.instance (MainActivity.onDestroy closes it).
 */
public final class DbProvider {
    private DbProvider() {
    }

    public static synchronized AppDb getDatabase(Context context) {
        if (AppDb.instance == null) {
            AppDb.instance = Room.databaseBuilder(context.getApplicationContext(), AppDb.class, "portraitmode.db").build();
        }
        return AppDb.instance;
    }
}
