/*
 * Static helpers for importing photos and locating project files. collectPickedUris turns an
 * activity result into a list of URIs, and importUris copies the first readable one into the
 * currProj directory, reporting progress and the outcome to either a MainActivity or an
 * ImagePickerViewModel. decodeOrientedBitmap loads an image and turns it upright by its EXIF
 * orientation. The remaining helpers build project paths, clear directories, test whether a file
 * lies in app storage and format byte counts, with pendingPath as the one piece of shared static
 * state.
 */
package app.imaging;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import app.editor.coroutines.BaseFragment;
import app.editor.coroutines.ImagePickerViewModel;
import kotlin.jvm.internal.Intrinsics;
import tasks.FragmentRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

public final class ImageFiles {

    /**
     * Read by collectPickedUris for request code 20 with a -1 result; when null, that result adds
     * nothing.
     */
    public static String pendingPath;

    /**
     * Deletes everything inside dir, handling two levels directly and deeper ones by recursion,
     * but leaves dir itself in place, which importUris relies on to empty currProj while keeping
     * it; failed deletes are ignored.
     */
    public static void deleteRecursively(File dir) {
        if (dir.isDirectory()) {
            File[] folders = dir.listFiles();
            // listFiles returns null for a directory it cannot read; checkNotNull turns that into
            // an exception.
            Intrinsics.checkNotNull(folders);
            for (File folder : folders) {
                if (folder.isDirectory()) {
                    if (folder.isDirectory()) {
                        File[] files = folder.listFiles();
                        Intrinsics.checkNotNull(files);
                        for (File file : files) {
                            if (file.isDirectory()) {
                                deleteRecursively(file);
                                // The recursive call empties file first, because File.delete
                                // removes only empty directories.
                                file.delete();
                            } else {
                                file.delete();
                            }
                        }
                        folder.delete();
                    }
                } else {
                    folder.delete();
                }
            }
        }
    }

    /**
     * True when the file's absolute path contains the app's internal files path or, when one
     * exists, its external files path; otherwise, up to API 28 any readable file counts, and above
     * 28 the answer is false. Example: with internal dir /data/x/files,
     * /data/x/files/currProj/photo.jpg gives true.
     */
    public static boolean isAppOwnedFile(Context context, File file) {
        Intrinsics.checkNotNullParameter(context, "context");
        File internalDir = context.getFilesDir();
        File externalDir = context.getExternalFilesDir(null);
        String path = file.getAbsolutePath();
        Intrinsics.checkNotNull(path);
        String internalPath = internalDir.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(internalPath, "getAbsolutePath(...)");
        // contains, not startsWith, so the app directory may appear anywhere in the path.
        if (path.contains(internalPath)) {
            return true;
        }
        if (externalDir != null) {
            String externalPath = externalDir.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(externalPath, "getAbsolutePath(...)");
            if (path.contains(externalPath)) {
                return true;
            }
        }
        return Build.VERSION.SDK_INT > 28 ? false : file.canRead();
    }

    /**
     * Decodes imagePath with the given inSampleSize (2 halves each side, 4 quarters it), then
     * applies the EXIF orientation; returns null when the file cannot be decoded.
     */
    public static Bitmap decodeOrientedBitmap(String imagePath, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = null;
        boolean transformed = false;
        try {
            // A missing tag reads as 1, the upright value. An ExifInterface failure is printed and
            // leaves transformed false, so the bitmap comes back as decoded.
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            matrix = new Matrix();
            // EXIF orientation values
            switch (orientation) {
                // Positive angles turn clockwise on Android's canvas, so 6 turns the image a
                // quarter clockwise, 3 half a turn and 8 a quarter counter-clockwise.
                case 6:
                    matrix.setRotate(90f);
                    transformed = true;
                    break;
                case 3:
                    matrix.setRotate(180f);
                    transformed = true;
                    break;
                case 8:
                    matrix.setRotate(-90f);
                    transformed = true;
                    break;
                // 2 only mirrors left to right; 4, 5 and 7 rotate first, then postScale mirrors
                // the rotated result, because post operations apply after the rotation.
                case 2:
                    matrix.setScale(-1f, 1f);
                    transformed = true;
                    break;
                case 4:
                    matrix.setRotate(180f);
                    matrix.postScale(-1f, 1f);
                    transformed = true;
                    break;
                case 5:
                    matrix.setRotate(90f);
                    matrix.postScale(-1f, 1f);
                    transformed = true;
                    break;
                case 7:
                    matrix.setRotate(-90f);
                    matrix.postScale(-1f, 1f);
                    transformed = true;
                    break;
                default:
                    transformed = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Orientation 1 and any unlisted value leave transformed false, so the decoded bitmap is returned
        // without an extra copy.
        if (!transformed) {
            matrix = null;
        }
        if (matrix != null) {
            // Filtering smooths the turned pixels; in the 90-degree cases the result's width and
            // height are swapped.
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
            // Recycling is skipped when createBitmap hands back the same object, since that bitmap
            // is the one returned.
            if (!Intrinsics.areEqual(bitmap, result)) {
                bitmap.recycle();
            }
            bitmap = result;
        }
        return bitmap;
    }

    /**
     * Returns filesDir/currProj, creating it with mkdir when missing.
     */
    public static File getProjectDir(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File dir = new File(context.getFilesDir(), "currProj");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Uses 1024-based units, one decimal and a period as separator through Locale.US. Examples:
     * 1023 gives "1023 bytes", 1536 gives "1.5 KB", 5242880 gives "5.0 MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " bytes";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", new Object[]{size / 1024f});
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB", new Object[]{size / (1024f * 1024f)});
        } else {
            return String.format(Locale.US, "%.1f GB",
                    new Object[]{size / (1024f * 1024f * 1024f)});
        }
    }

    /**
     * Collects the URIs from an activity result. With result -1 (RESULT_OK) and request code 40 it
     * reads the clip data or else the single data URI; for codes 30 and 10 it reads the same
     * sources and, failing both, the "data" string extra as a '|'-separated list of file paths;
     * for code 20 with -1 it uses pendingPath. Any other combination gives an empty list.
     */
    public static ArrayList collectPickedUris(int requestCode, int resultCode, Intent data) {
        ArrayList uris = new ArrayList();

        // data must not be null on this path; checkNotNull throws otherwise.
        if (resultCode == -1 && requestCode == 40) {
            Intrinsics.checkNotNull(data);
            // ClipData is checked before getData, so a result carrying both yields the clip items.
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                Intrinsics.checkNotNull(clipData);
                int count = clipData.getItemCount();
                for (int i = 0; i < count; i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                Uri uri = data.getData();
                Intrinsics.checkNotNull(uri);
                uris.add(uri);
            }
        } else {
            // pieces stays empty unless a non-empty piece is found below, so an extra made only of
            // separators adds no URIs.
            List pieces = Collections.emptyList();
            if (requestCode == 30) {
                if (data != null) {
                    // Codes 30 and 10 do not test resultCode, so any result that carries data is
                    // read.
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        Intrinsics.checkNotNull(clipData);
                        int count = clipData.getItemCount();
                        for (int i = 0; i < count; i++) {
                            uris.add(clipData.getItemAt(i).getUri());
                        }
                    } else if (data.getData() != null) {
                        Uri uri = data.getData();
                        Intrinsics.checkNotNull(uri);
                        uris.add(uri);
                    } else {
                        // Example: "a|b||" splits into ["a","b","",""], and the backward scan
                        // below keeps ["a","b"].
                        CharSequence joined = data.getStringExtra("data");
                        if (joined != null) {
                            Pattern pattern = Pattern.compile("\\|");
                            Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                            Matcher matcher = pattern.matcher(joined);
                            List splits;
                            if (!matcher.find()) {
                                // With no '|' the whole string is the one piece; if it is empty,
                                // the scan below finds nothing to keep.
                                splits = Collections.singletonList(joined.toString());
                            } else {
                                ArrayList parts = new ArrayList(10);
                                int pos = 0;
                                do {
                                    // This parts keeps empty pieces, including one after a
                                    // trailing '|'.
                                    parts.add(joined.subSequence(pos, matcher.start()).toString());
                                    pos = matcher.end();
                                } while (matcher.find());
                                parts.add(joined.subSequence(pos, joined.length()).toString());
                                splits = parts;
                            }
                            if (!splits.isEmpty()) {
                                // Walks back from the end to the last non-empty piece; after
                                // previous(), nextIndex() is that piece's index, so nextIndex() +
                                // 1 is the count to keep. For ["a","b","",""] it stops at index 1
                                // and takes 2; empty pieces before that point stay.
                                ListIterator it = splits.listIterator(splits.size());
                                while (it.hasPrevious()) {
                                    if (((String) it.previous()).length() != 0) {
                                        pieces = CollectionsKt.take((Iterable) splits, it.nextIndex() + 1);
                                        break;
                                    }
                                }
                            }
                            Object[] pieceArray = ((Collection) pieces).toArray(new String[0]);
                            for (Object obj : pieceArray) {
                                String item = (String) obj;
                                // Every kept piece, empty or not, is wrapped as a file URI.
                                uris.add(Uri.fromFile(new File(item)));
                            }
                        }
                    }
                }
            } else if (requestCode == 10) {
                if (data != null) {
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        Intrinsics.checkNotNull(clipData);
                        int count = clipData.getItemCount();
                        for (int i = 0; i < count; i++) {
                            uris.add(clipData.getItemAt(i).getUri());
                        }
                    } else if (data.getData() != null) {
                        Uri uri = data.getData();
                        Intrinsics.checkNotNull(uri);
                        uris.add(uri);
                    } else {
                        CharSequence joined = data.getStringExtra("data");
                        // Unlike code 30, code 10 requires the extra; a missing one throws here.
                        // The splitting and trimming below match the code 30 branch.
                        Intrinsics.checkNotNull(joined);
                        Pattern pattern = Pattern.compile("\\|");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                        Matcher matcher = pattern.matcher(joined);
                        List splits;
                        if (!matcher.find()) {
                            splits = Collections.singletonList(joined.toString());
                        } else {
                            ArrayList parts = new ArrayList(10);
                            int pos = 0;
                            do {
                                parts.add(joined.subSequence(pos, matcher.start()).toString());
                                pos = matcher.end();
                            } while (matcher.find());
                            parts.add(joined.subSequence(pos, joined.length()).toString());
                            splits = parts;
                        }
                        if (!splits.isEmpty()) {
                            ListIterator it = splits.listIterator(splits.size());
                            while (it.hasPrevious()) {
                                if (((String) it.previous()).length() != 0) {
                                    pieces = CollectionsKt.take((Iterable) splits, it.nextIndex() + 1);
                                    break;
                                }
                            }
                        }
                        Object[] pieceArray = ((Collection) pieces).toArray(new String[0]);
                        for (Object obj : pieceArray) {
                            String item = (String) obj;
                            uris.add(Uri.fromFile(new File(item)));
                        }
                    }
                }
            } else if (requestCode == 20 && resultCode == -1) {
                String path = pendingPath;
                if (path != null) {
                    // Whitespace around the stored path is trimmed before it becomes a file URI.
                    uris.add(Uri.fromFile(new File(path.trim())));
                }
            }
        }
        return uris;
    }

    /**
     * Chooses framebuffer.png for fullRes and thumbnail.webp otherwise inside Projects/<name>; the
     * project folder itself is not created here.
     */
    public static File getProjectImageFile(MainActivity activity, String name, boolean fullRes) {
        File projectsDir = getProjectsDir(activity);
        File projectDir = new File(projectsDir, name);
        return fullRes ? new File(projectDir, "framebuffer.png") : new File(projectDir, "thumbnail.webp");
    }

    /**
     * Prefers the external files directory and falls back to internal storage when
     * getExternalFilesDir returns null; Projects is created with mkdir when missing.
     */
    public static File getProjectsDir(MainActivity activity) {
        File baseDir = activity.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = activity.getFilesDir();
        }
        File projectsDir = new File(baseDir, "Projects");
        if (!projectsDir.exists()) {
            projectsDir.mkdir();
        }
        return projectsDir;
    }

    /**
     * Copies the first readable URI into currProj as "photo.<ext>", reports progress, then tells
     * the caller. target.index 0 means item is a MainActivity, and any other value means a
     * ImagePickerViewModel. UI work is posted through runOnUiThread, so this can run on a worker
     * thread.
     */
    public static void importUris(ContextWrapper context, List uris, ImportTarget target) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uris, "uris");
        // Holds at most one path, since the loop stops as soon as a copy succeeds.
        ArrayList copiedPaths = new ArrayList();
        int total = uris.size();
        int count = 0;
        int lastPercent = -1;
        int index = target.index;
        Object item = target.item;
        Iterator it = uris.iterator();
        // The editor opens one photo, so the copying stops once one is in.
        while (it.hasNext() && copiedPaths.isEmpty()) {
            Uri uri = (Uri) it.next();
            ContentResolver resolver = context.getContentResolver();
            MimeTypeMap mimeTypes = MimeTypeMap.getSingleton();
            // getType can return null, and getExtensionFromMimeType then gives null, which leads
            // to the fallbacks below.
            String type = resolver.getType(uri);
            // The extension comes from the MIME type first, then from the display name. Without
            // either, "png" is used.
            String mimeExtension = mimeTypes.getExtensionFromMimeType(type);
            String filePath = null;
            copy:
            {
                Cursor cursor;
                try {
                    cursor = resolver.query(uri, null, null, null, null);
                } catch (Exception e) {
                    // a uri that cannot be queried is skipped
                    break copy;
                }
                String name = null;
                if (cursor != null) {
                    try {
                        // The display name is used only for its extension; a missing column or
                        // empty cursor is printed and leaves name null.
                        int colIndex = cursor.getColumnIndex("_display_name");
                        cursor.moveToFirst();
                        name = cursor.getString(colIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closed in finally, so the cursor is released even when reading the name
                        // fails.
                        cursor.close();
                    }
                }
                String extension = mimeExtension;
                if (extension == null) {
                    if (name != null && name.length() > 0) {
                        // Example: "IMG_1.jpeg" gives "jpeg"; a name ending in '.' gives an empty
                        // extension, which is kept.
                        int dot = name.lastIndexOf('.');
                        if (dot != -1) {
                            extension = name.substring(dot + 1);
                            Intrinsics.checkNotNullExpressionValue(extension, "this as java.lang.String).substring(startIndex)");
                        }
                    }
                    if (extension == null) {
                        extension = "png";
                    }
                }
                File projectDir = getProjectDir(context);
                // Clears earlier files out of currProj before each attempt, so only the new photo
                // remains; the directory itself stays.
                deleteRecursively(projectDir);
                // Only the extension can differ, so this swaps any '%' in it for '_'.
                String safeName = ("photo." + extension).replace("%", "_");
                File dest = new File(projectDir, safeName);
                if (dest.exists()) {
                    // An existing dest is used as it is, without copying.
                    filePath = dest.getAbsolutePath();
                } else {
                    try {
                        InputStream input = resolver.openInputStream(uri);
                        try (FileOutputStream output = new FileOutputStream(dest)) {
                            byte[] buffer = new byte[4096];
                            Intrinsics.checkNotNull(input);
                            int bytes = input.read(buffer, 0, 4096);
                            // read returns -1 at end of stream; a read of 0 writes nothing and the
                            // loop goes on.
                            while (bytes >= 0) {
                                output.write(buffer, 0, bytes);
                                bytes = input.read(buffer, 0, 4096);
                            }
                            // Only a whole copy is reported; a failed one leaves the path null.
                            filePath = dest.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // input is closed after the output block, also when the copy failed; an
                        // exception from openInputStream is caught by the outer catch and the URI
                        // is skipped.
                        if (input != null) {
                            input.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (filePath != null) {
                copiedPaths.add(filePath);
            }
            // count rises for every URI tried, whether or not the copy worked.
            count++;
            // Each URI tried is a step (with 3 URIs: 33, 66, 100); a value is sent only when it changes.
            // An empty list never reaches this line, so total is never zero here.
            int percent = (int) ((count / (total * 1.0f)) * 100);
            if (percent != lastPercent) {
                // Index 0 sends the percent to the activity through its UI thread; otherwise it is
                // posted to the view model's progress.
                if (index == 0) {
                    MainActivity activity = (MainActivity) item;
                    activity.runOnUiThread(new ActivityIntRunnable(activity, percent, 0));
                } else {
                    ImagePickerViewModel vm = (ImagePickerViewModel) item;
                    vm.progress.postValue(Integer.valueOf(percent));
                }
                lastPercent = percent;
            }
        }
        // View model path: success stores the copied path in selectedName and posts status 3,
        // otherwise status 2 is posted.
        if (index != 0) {
            if (!copiedPaths.isEmpty()) {
                ImagePickerViewModel vm = (ImagePickerViewModel) item;
                vm.selectedName = (String) copiedPaths.get(0);
                vm.status.postValue(Integer.valueOf(3));
                return;
            }
            ImagePickerViewModel vm = (ImagePickerViewModel) item;
            vm.status.postValue(Integer.valueOf(2));
            return;
        }
        MainActivity activity = (MainActivity) item;
        // Activity path: ActivityRunnable 0 is posted on every outcome, then ActivityRunnable 2
        // when nothing was copied.
        activity.runOnUiThread(new ActivityRunnable(activity, 0));
        if (copiedPaths.isEmpty()) {
            activity.runOnUiThread(new ActivityRunnable(activity, 2));
            return;
        }
        String firstName = (String) copiedPaths.get(0);
        // A resumed MainFragment gets the path directly on the UI thread; otherwise the path is
        // stored in importedImagePending and importedImagePath, and ActivityRunnable 1 is posted
        // only when some editor fragment exists.
        BaseFragment fragment = activity.findActiveEditorFragment(false);
        if (fragment instanceof MainFragment &&
                fragment.isResumed()) {
            activity.runOnUiThread(new FragmentRunnable(fragment, 27, firstName));
            return;
        }
        activity.importedImagePending = true;
        activity.importedImagePath = firstName;
        if (fragment != null) {
            activity.runOnUiThread(new ActivityRunnable(activity, 1));
        }
    }
}
