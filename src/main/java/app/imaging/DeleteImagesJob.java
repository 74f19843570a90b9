/*
 * Coroutine body that deletes a list of PhotoItems in one pass. Items with a MediaStore id are
 * deleted together through a single ContentResolver query. Items without one are deleted as plain
 * files. The sum of both counts is written into counter, which the caller shares and reads after
 * the job runs.
 */
package app.imaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pellania.portraitmode.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Deletes the given PhotoItems and stores the number actually removed in counter.element.
 */
public final class DeleteImagesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared with the caller, which reads element afterwards. It holds only the last total, never
     * a running sum across jobs.
     */
    public final Ref.IntRef counter;
    public final MainActivity activity;
    public final ArrayList images;

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        MainActivity activity = this.activity;
        ArrayList images = this.images;
        return new DeleteImagesJob(this.counter, activity, images, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a new copy bound to the given completion and runs its body straight away on the
        // calling thread.
        DeleteImagesJob job = (DeleteImagesJob) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MainActivity activity = this.activity;
        Context appContext = activity.getApplicationContext();
        List images = this.images;
        ArrayList localIds = new ArrayList(images.size());
        int localFiles = 0;
        // Walks the list from the last index down to 0. With an empty list i starts at -1 and the
        // loop is skipped.
        int i = images.size() -1;
        if (i >= 0) {
            while (true) {
                int next = i -1;
                PhotoItem item = (PhotoItem) images.get(i);
                // MediaStore items are collected for one delete query; plain files are deleted directly
                long mediaId = item.mediaId;
                // A mediaId of -1 marks an item that has no MediaStore row, so its path is deleted
                // as a file instead.
                if (mediaId != -1L) {
                    localIds.add(String.valueOf(mediaId));
                }
                else if (new File(item.path).delete()) {
                    // Only files that File.delete reports as removed are counted.
                    localFiles = localFiles + 1;
                }
                if (next < 0) {
                    break;
                }
                i = next;
            }
        }
        Object[] idArray = localIds.toArray(new String[localIds.size()]);
        String[] mediaStoreIds = (String[]) idArray;
        // One "?" placeholder per id. With three ids the selection becomes "_id in (?,?,?)" and
        // the ids are bound as selection arguments, not written into the SQL.
        Object[] placeholders = new Object[] {
                TextUtils.join(",", (Iterable) Collections.nCopies(mediaStoreIds.length, "?"))
        };
        String selection = String.format("_id in (%s)", Arrays.copyOf(placeholders, placeholders.length));
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        int mediaDeleted = resolver.delete(uri, selection, mediaStoreIds);
        Ref.IntRef counterRef = this.counter;
        // Example: the resolver removes 2 rows and 1 plain file is deleted, so counter.element
        // becomes 3.
        int total = mediaDeleted + localFiles;
        counterRef.element = total;
        return Unit.INSTANCE;
    }

    public DeleteImagesJob(Ref.IntRef counter, MainActivity activity, ArrayList images, Continuation completion) {
        super(2, completion);
        this.counter = counter;
        this.activity = activity;
        this.images = images;
    }
}
