/*
 * Stand-in for the system's media provider (MediaStore, authority "media"), used only where the app
 * runs under Robolectric, which has none: the tests and the start program register it with
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, "media"). Rows live in its own SQLite
 * table, the images' bytes in files under the emulated external storage (relative_path/_display_name).
 * It serves only what the app calls: insert, query, update (a new display name renames the file),
 * delete (row and file), opening an image's file for writing or reading, and MediaStore.createDeleteRequest
 * (call "create_delete_request"): like the system it accepts only rows of its table, and answers with a
 * PendingIntent for the consent screen, whose Intent carries the items as its ClipData (nothing is deleted
 * until the one who plays the user deletes them).
 */
package media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, mime_type TEXT,"
                + " owner_package_name TEXT, relative_path TEXT, bucket_display_name TEXT, bucket_id INTEGER, _data TEXT,"
                + " _size INTEGER, title TEXT, description TEXT, datetaken INTEGER, date_added INTEGER, is_pending INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Unlike the system provider, this stub keeps a display name that clashes with an existing
        // row instead of making it unique. It also stores owner_package_name only when the caller
        // sends it.
        ContentValues row = new ContentValues(values);
        String folder = values.getAsString("relative_path");
        if (folder != null) {
            // Pictures/App name/ is the folder "App name".
            String[] parts = folder.split("/");
            row.put("bucket_display_name", parts[parts.length - 1]);
            row.put("_data", new File(Environment.getExternalStorageDirectory(), folder + values.getAsString("_display_name")).getPath());
        }
        row.put("date_added", System.currentTimeMillis() / 1000);
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only images are kept; other tables (Glide asks for thumbnails) have nothing.
        if (!uri.getPath().startsWith("/external/images/media")) {
            return null;
        }
        return db.query("images", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try (Cursor cursor = query(uri, new String[] {"_id", "_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues(values);
                String name = values.getAsString("_display_name");
                if (name != null) {
                    File file = new File(cursor.getString(1));
                    File renamed = new File(file.getParentFile(), name);
                    file.renameTo(renamed);
                    row.put("_data", renamed.getPath());
                }
                count += db.update("images", row, "_id = ?", new String[] {cursor.getString(0)});
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = query(uri, new String[] {"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete("images", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!isRow(uri) || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return isRow(uri) && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // This stub never checks the method name, so it handles every call as
        // create_delete_request, whereas the system provider rejects methods it does not know.
        ClipData items = extras.getParcelable("clip_data", ClipData.class);
        for (int i = 0; i < items.getItemCount(); i++) {
            Uri uri = items.getItemAt(i).getUri();
            if (!"media".equals(uri.getAuthority()) || !isRow(uri)) {
                throw new IllegalArgumentException("All requested items must be referenced by specific ID");
            }
        }
        Intent consent = new Intent("media.DELETE_REQUEST");
        consent.setClipData(items);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, consent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** content://media/external/images/media/<id> names one row. */
    private static boolean isRow(Uri uri) {
        return uri.getPathSegments().size() > 3;
    }

    private static String where(Uri uri, String selection) {
        if (!isRow(uri)) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!isRow(uri)) {
            return selectionArgs;
        }
        ArrayList<String> all = new ArrayList<>();
        all.add(uri.getLastPathSegment());
        if (selectionArgs != null) {
            all.addAll(Arrays.asList(selectionArgs));
        }
        return all.toArray(new String[0]);
    }
}
