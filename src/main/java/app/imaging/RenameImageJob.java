/*
 * Coroutine body that renames one PhotoItem and reports success through the shared counter. Items
 * with a MediaStore id get a new display name through a ContentResolver update. Plain files are
 * renamed on disk in their parent folder, and on success the item's path is changed to match.
 * Either way the original extension is kept.
 */
package app.imaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.pellania.portraitmode.MainActivity;

import java.io.File;

/**
 * Renames one PhotoItem to newName while keeping its extension. Stores the MediaStore update
 * count, or 1 or 0 for a plain file, in counter.element; 0 means nothing was renamed.
 */
public final class RenameImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PhotoItem item;
    public final String newName;
    public final Ref.IntRef counter;
    public final MainActivity activity;

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        Ref.IntRef counter = this.counter;
        MainActivity activity = this.activity;
        return new RenameImageJob(this.item, this.newName, counter, activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RenameImageJob job = (RenameImageJob) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PhotoItem item = this.item;
        String path = item.path;
        // Example: "/pics/beach.jpg" gives "jpg". A path without a dot gives the whole path as the
        // extension.
        int dot = path.lastIndexOf('.');
        String extension = path.substring(dot + 1);
        String name = this.newName;
        int delta = 0;
        if (item.mediaId != -1L) {
            // items known to MediaStore are renamed through the content resolver
            // on API 29+ the original extension is appended when the new name lacks it
            if (Build.VERSION.SDK_INT > 28 && !name.endsWith("." + extension)) {
                name = name + "." + extension;
            }
            long mediaStoreId = item.mediaId;
            Context context = this.activity;
            ContentValues values = new ContentValues();
            values.put(MainActivity.displayNameColumn, name);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStoreId);
            // a failed update counts as nothing renamed
            try {
                // update returns the number of rows changed. That count, or 0 on an exception,
                // becomes the result.
                delta = context.getContentResolver().update(uri, values, null, null);
            } catch (Exception exc) {}

            this.counter.element = delta;
        } else {
            File oldFile = new File(item.path);
            File parent = oldFile.getParentFile();
            File newFile;
            String name2;

            // strip a trailing .png or .jpg before the original extension is appended
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                name2 = name;
                int dot2 = name2.lastIndexOf('.');
                if (dot2 != -1) {
                    int beginIndex = 0;
                    name = name2.substring(beginIndex, dot2);
                }
            }
            name = name + "." + extension;
            newFile = new File(parent, name);
            // renameTo returns false on failure, for example when the target exists or the folder
            // cannot be written. The item then keeps its old path.
            if (oldFile.renameTo(newFile)) {
                counter.element = 1;
                String newPath = newFile.getAbsolutePath();
                // The PhotoItem is changed in place, so every holder of the same item sees the new
                // path.
                item.path = newPath;
            } else
                counter.element = 0;
        }

        return Unit.INSTANCE;
    }

    public RenameImageJob(PhotoItem item, String newName, Ref.IntRef counter, MainActivity activity, Continuation completion) {
        super(2, completion);
        this.item = item;
        this.newName = newName;
        this.counter = counter;
        this.activity = activity;
    }
}
