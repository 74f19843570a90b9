/*
 * Holds one photo entry, either a MediaStore image with an id or a file path with mediaId -1, and
 * turns it into a Uri. getUri returns the MediaStore URI when there is an id and a FileProvider
 * URI for app-owned files on API 24 and above. A plain file URI covers the other cases, including
 * a failed FileProvider lookup.
 */
package app.imaging;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoItem {

    public final String label;
    public final String folder;
    public String path;
    public final long mediaId;
    public boolean checked;

    public PhotoItem(String label, String folder, String path, long mediaId) {
        this.label = label;
        this.folder = folder;
        this.path = path;
        this.mediaId = mediaId;
    }

    public final Uri getUri(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // -1 marks an entry that has no MediaStore id.
        if (mediaId != -1L) {
            return buildUri();
        }
        File file = new File(path);
        Uri uri;
        if (ImageFiles.isAppOwnedFile(context, file)) {
            if (ImageFiles.isAppOwnedFile(context, new File(path))) {
                File appFile = new File(path);
                if (Build.VERSION.SDK_INT <= 23) {
                    uri = Uri.fromFile(appFile);
                } else {
                    try {
                        uri = FileProvider.getUriForFile(context,
                                "com.pellania.portraitmode.provider", appFile);
                    } catch (Exception e) {
                        return buildUri();
                    }
                }
                Intrinsics.checkNotNull(uri);
                return uri;
            }
            return buildUri();
        }
        return buildUri();
    }

    public final Uri buildUri() {
        Uri uri;
        long id = mediaId;
        if (id != -1L) {
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            Intrinsics.checkNotNull(uri);
        } else {
            uri = Uri.fromFile(new File(path));
            Intrinsics.checkNotNullExpressionValue(uri, "fromFile(...)");
        }
        return uri;
    }
}
