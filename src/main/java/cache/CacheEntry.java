/*
 * Holds one editing session's photo. The constructor makes the mutable working copy, reset
 * restores it from original, and width and height always follow original.
 */
package cache;

import android.graphics.Bitmap;

/**
 * The photo open in the editor: its file path, the sharp original decoded at editing size, a
 * same-size working copy that the background blur writes into, the file's full size and its
 * mime type. width() and height() are the editing size, which the masks match pixel for pixel.
 */
public final class CacheEntry {
    public final String path;
    public final Bitmap original;
    public final Bitmap working;
    public final int fullWidth;
    public final int fullHeight;
    public final String mime;

    public CacheEntry(String path, Bitmap original, int fullWidth, int fullHeight, String mime) {
        this.path = path;
        this.original = original;
        // A mutable ARGB_8888 copy, so blurring it never touches original.
        this.working = original.copy(Bitmap.Config.ARGB_8888, true);
        this.fullWidth = fullWidth;
        this.fullHeight = fullHeight;
        this.mime = mime;
    }

    public int width() {
        return original.getWidth();
    }

    public int height() {
        return original.getHeight();
    }

    /** Puts the sharp original back into the working copy, before it is blurred again. */
    public void reset() {
        int w = width();
        int h = height();
        // Uses one int per pixel; for example, a 1000 by 800 image takes 800000 ints, about 3.2 MB
        // on each reset.
        int[] pixels = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        // Both bitmaps share one size, so the full-size write fits.
        working.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
