package app.imaging;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.pellania.portraitmode.MainActivity;

import java.io.File;

import strings.SchemaRegistry;

/**
 * Renames one PhotoItem to newName while keeping its extension. Stores the MediaStore update
 * count, or 1 or 0 for a plain file, in counter.b; 0 means nothing was renamed.
 */
public final class RenameImageJob extends H3.g_2 implements L3.p_2 {
    public final PhotoItem item;
    public final String newName;
    public final M3.l_2 counter;
    public final MainActivity activity;

    @Override
    public final F3.e_2 a(Object v, F3.e_2 v2) {
        M3.l_2 counter = this.counter;
        MainActivity activity = this.activity;
        return new RenameImageJob(this.item, this.newName, counter, activity, v2);
    }

    @Override
    public final Object f(Object v, Object v2) {
        RenameImageJob job = (RenameImageJob) a((U3.s_2) v, (F3.e_2) v2);
        C3.j_2 g = C3.j_2.a;
        job.i(g);
        return g;
    }

    @Override
    public final Object i(Object res) {
        PhotoItem item = this.item;
        String path = item.path;
        int dot = T3.g_2.o(path, ".", 6);
        // The text after the dot in the old path is reused as the new name's extension.
        String extension = path.substring(dot + 1);
        String name = this.newName;
        int delta = 0;
        if (item.mediaId != -1L) {
            // items known to MediaStore are renamed through the content resolver
            // on API 29+ the original extension is appended when the new name lacks it
            if (Build.VERSION.SDK_INT > 28 && !T3.g_2.h(name, "." + extension)) {
                name = SchemaRegistry.withExtension(name, ".", extension);
            }
            long mediaStoreId = item.mediaId;
            Context context = this.activity;
            ContentValues values = new ContentValues();
            // On API 28 and below, the display name is written exactly as given, with no extension
            // added.
            values.put(MainActivity.displayNameColumn, name);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStoreId);
            // a failed update counts as nothing renamed
            try {
                delta = context.getContentResolver().update(uri, values, null, null);
            } catch (Exception exc) {}

            this.counter.b = delta;
        } else {
            File oldFile = new File(item.path);
            File parent = oldFile.getParentFile();
            File newFile;
            String name2;

            // strip a trailing .png or .jpg before the original extension is appended
            if (T3.g_2.h(name, ".png") || T3.g_2.h(name, ".jpg")) {
                name2 = name;
                int dot2 = T3.g_2.o(name2, ".", 6);
                if (dot2 != -1) {
                    int beginIndex = 0;
                    name = name2.substring(beginIndex, dot2);
                }
            }
            // Unlike the MediaStore branch, the extension is appended here on every API level.
            name = SchemaRegistry.withExtension(name, ".", extension);
            newFile = new File(parent, name);
            // item.path changes only after a successful rename, so a failure leaves the item
            // pointing at the old file.
            if (oldFile.renameTo(newFile)) {
                counter.b = 1;
                String newPath = newFile.getAbsolutePath();
                item.path = newPath;
            } else
                counter.b = 0;
        }

        return C3.j_2.a;
    }

    public RenameImageJob(PhotoItem item, String newName, M3.l_2 counter, MainActivity activity, F3.e_2 k) {
        super(k);
        this.item = item;
        this.newName = newName;
        this.counter = counter;
        this.activity = activity;
    }
}
