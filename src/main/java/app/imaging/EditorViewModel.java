/*
 * ViewModel holding the editor's state: the blur effect, paint layers, current path and project,
 * undo and redo stacks, and the scale and rectangles of the view. Static fields carry brush
 * settings and edit flags at class level, shared by every instance. The static decodeScaled loads
 * one downsampled, EXIF-oriented image into the single shared cachedImage slot.
 */
package app.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.graphics.RectF;

import androidx.lifecycle.ViewModel;

import com.pellania.portraitmode.MainActivity;

import java.util.ArrayList;

import cache.CacheEntry;
import app.actions.HistoryStep;
import app.data.ProjectEntry;
import app.portrait.BlurEffect;
import app.portrait.PaintLayers;

public final class EditorViewModel extends ViewModel {
    public BlurEffect blurEffect;
    public PaintLayers paintLayers;
    public String currentPath;
    public ProjectEntry currentProject;
    public final ArrayList<HistoryStep> undoSteps;
    public final ArrayList<HistoryStep> redoSteps;
    public boolean showBrush;
    public float scale;
    public final RectF sourceRect;

    public final RectF targetRect;

    /**
     * These flags are static, so they outlive any one ViewModel instance and are seen by all of
     * them.
     */
    public static boolean maskChanged = false;
    public static boolean segmentationApplied = false;
    public static boolean unsavedChanges = false;
    public static boolean multiTouch = false;

    public static boolean rotationLocked = true;
    public static float brushSoftness = 0.4f;

    public static float brushSize = 2.4f;

    public static boolean drawerLocked = true;

    /**
     * The only cached image. decodeScaled recycles both of its bitmaps before replacing it, so
     * older references to those bitmaps must not be drawn after a reload.
     */
    public static CacheEntry cachedImage;
    public static CacheEntry decodeScaled(String imagePath) {
        if (cachedImage != null) {
            ((Bitmap) cachedImage.original).recycle();
            ((Bitmap) cachedImage.working).recycle();
        }
        // Cleared before decoding, so a failed decode leaves the cache empty rather than pointing
        // at recycled bitmaps.
        cachedImage = null;

        // read the raw dimensions without decoding any pixels
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        int dimWidth = opts.outWidth;
        int dimHeight = opts.outHeight;
        int w;
        int h;
        try {
            // Falls back to 1 when the tag is missing, which leaves width and height unswapped.
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            // EXIF orientations 5 to 8 swap width and height
            boolean rotated = orientation == 5
                    || orientation == 6
                    || orientation == 7
                    || orientation == 8;
            w = rotated ? dimHeight : dimWidth;
            h = rotated ? dimWidth : dimHeight;
        } catch (Exception exc) {
            exc.printStackTrace();
            w = dimWidth;
            h = dimHeight;
        }
        String mimeType = opts.outMimeType;
        // Without a decoded MIME type, one is built from the path text after the last dot.
        if (mimeType == null) {
            int dot = imagePath.lastIndexOf('.');
            // With no dot in the path, lastIndexOf gives -1 and substring(0) uses the whole path.
            String tail = imagePath.substring(dot + 1);
            mimeType = "image/" + tail;
        }

        CacheEntry result = null;

        // Target long side from the screen, clamped. Example: 1080x2340 gives 1800, 720x1280 gives
        // 1280, 600x900 gives 1024, and 480x640 gives 800.
        int longSide = MainActivity.screenWidth > MainActivity.screenHeight
                ? MainActivity.screenWidth : MainActivity.screenHeight;
        if (longSide > 1800) {
            longSide = 1800;
        } else if (longSide < 800) {
            longSide = 800;
        } else if (longSide < 1024) {
            longSide = 1024;
        }
        int maxDim = longSide;
        int longest = w > h ? w : h;
        // pick the power-of-two sample size whose result is closest to maxDim
        int current = longest;
        int sampleSize = 1;
        // Example: longest 4000 and maxDim 1800. Sample 2 gives 2000, still over, so sample 4
        // gives 1000. errHigh is 800; halving back gives 2000 and errLow 200, so sampleSize ends
        // at 2.
        while (current > maxDim) {
            sampleSize *= 2;
            current = longest / sampleSize;
        }
        if (sampleSize > 1) {
            int errHigh = Math.abs(current - maxDim);
            int halfSample = sampleSize / 2;
            int scaledDown = longest / halfSample;
            int errLow = Math.abs(scaledDown - maxDim);
            if (errLow < errHigh) {
                sampleSize = halfSample;
            }
        }

        Bitmap scaled = ImageFiles.decodeOrientedBitmap(imagePath, sampleSize);
        if (scaled != null) {
            // The entry records the full oriented width and height and the MIME type, not the size
            // of the sampled bitmap. If decoding returns null, null is returned.
            result = new CacheEntry(imagePath, scaled, w, h, mimeType);
        }
        return result;
    }

    /**
     * Starts with a 100x100 source rect, unit scale, empty undo and redo stacks and the brush
     * shown while painting.
     */
    public EditorViewModel() {
        undoSteps = new ArrayList<>();
        redoSteps = new ArrayList<>();
        sourceRect = new RectF(0.0f, 0.0f, 100.0f, 100.0f);
        targetRect = new RectF();
        scale = 1.0f;
        showBrush = true;
    }
}
