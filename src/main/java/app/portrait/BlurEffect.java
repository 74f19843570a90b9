/*
 * Blurs the cache entry's working bitmap in place on the CPU with three rounds of row-then-column
 * box blur, which read from and write back through two reusable int buffers. The constructor also
 * tries to build RenderScript blur objects on the working bitmap. It checks with a small probe
 * that they really blur and records the result in available, releasing whatever it built when
 * setup or the probe fails. updateRadius stores the new and previous radius and hands a BlurJob to
 * Dispatchers.Default. applyBlur and the static boxBlurPass share the instance's pixels and
 * tempPixels buffers from one call to the next.
 */
package app.portrait;

import kotlinx.coroutines.Dispatchers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.BaseObj;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.pellania.portraitmode.MainActivity;

import kotlinx.coroutines.BuildersKt;
import cache.CacheEntry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

/**
 * Blurs the working bitmap of a cache entry with a three-pass box blur and holds RenderScript blur resources.
 */
public final class BlurEffect {
    public float radius;
    /**
     * Set only by updateRadius, from radius just before radius is overwritten.
     */
    public float previousRadius;
    /**
     * Ping-pong buffers of width*height ARGB ints: each row pass reads pixels into tempPixels and
     * each column pass reads tempPixels back into pixels, so pixels holds the result after every
     * full round.
     */
    public int[] pixels;
    public int[] tempPixels;
    public final CacheEntry source;
    public RenderScript renderScript;
    public ScriptIntrinsicBlur blurScript;
    public Allocation inputAllocation;
    public Allocation outputAllocation;
    /**
     * True only when the RenderScript objects were built, both allocations are non-null and the
     * probe blur spread its pixel; false after any failure, with whatever was built already
     * released.
     */
    public boolean available;

    public BlurEffect(MainActivity activity, CacheEntry source) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.source = source;
        try {
            this.renderScript = RenderScript.create(activity.getApplicationContext());
            this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.RGBA_8888(this.renderScript));
            Bitmap working = (Bitmap) source.working;
            Allocation.MipmapControl control = Allocation.MipmapControl.MIPMAP_NONE;
            boolean ready = true;
            inputAllocation = Allocation.createFromBitmap(this.renderScript, working, control, Allocation.USAGE_SCRIPT);
            outputAllocation = Allocation.createFromBitmap(this.renderScript, (Bitmap) source.working, control, Allocation.USAGE_SCRIPT);
            // A null allocation counts as failure, and release destroys whatever was created up to
            // that point.
            if (inputAllocation == null || outputAllocation == null) {
                release();
                ready = false;
            }
            // A runtime that builds every object but blurs nothing (Robolectric's RenderScript on
            // the JVM) is no more usable than one that throws, so the CPU blur takes over.
            if (ready && !blursPixels()) {
                release();
                ready = false;
            }
            available = ready;
        } catch (Exception | LinkageError e) {
            release();
            available = false;
        }
    }

    /** Blurs a lone white pixel with radius 1: a working blur spreads it to its neighbours. */
    private boolean blursPixels() {
        // Uses the real blur script, so its radius is left at 1 and its input at the probe
        // allocation. (0,0) is a corner neighbour of the centre, so a blur of radius 1 that works
        // gives it a non-zero value, while one that does nothing leaves it transparent.
        Bitmap probe = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        probe.setPixel(1, 1, Color.WHITE);
        Allocation in = Allocation.createFromBitmap(renderScript, probe);
        // The output allocation takes the probe's type, so it is also 3x3 ARGB_8888.
        Allocation out = Allocation.createTyped(renderScript, in.getType());
        blurScript.setRadius(1f);
        blurScript.setInput(in);
        blurScript.forEach(out);
        out.copyTo(probe);
        in.destroy();
        out.destroy();
        return probe.getPixel(0, 0) != 0;
    }

    public final void applyBlur(float radius) {
        CacheEntry source = this.source;
        // Checked before reset, so nothing is done to a recycled bitmap.
        if (((Bitmap) source.working).isRecycled()) {
            return;
        }
        // Truncates toward zero: 2.9 gives 2, and anything below 1 gives 0, which skips the blur
        // after reset has already run.
        int radiusPx = (int) radius;
        source.reset();
        if (radiusPx > 0) {
            int width = ((Bitmap) source.working).getWidth();
            int height = ((Bitmap) source.working).getHeight();
            int[] current = this.pixels;
            // Buffers are kept between calls and reallocated only when the pixel count changes; a
            // 640x480 bitmap needs 307200 ints in each.
            if (current == null || current.length != width * height) {
                this.pixels = new int[width * height];
                this.tempPixels = new int[width * height];
            }
            Bitmap working = (Bitmap) source.working;
            int[] target = this.pixels;
            Intrinsics.checkNotNull(target);
            working.getPixels(target, 0, width, 0, 0, width, height);
            // Each round blurs rows, then columns. The row pass writes transposed, so the column
            // pass walks the transposed lines (length height, lines width), and its own transposed
            // write restores the original layout. Repeated box blurs approach a Gaussian.
            for (int pass = 0; pass < 3; pass++) {
                int[] rowSource = this.pixels;
                Intrinsics.checkNotNull(rowSource);
                int[] rowTarget = this.tempPixels;
                Intrinsics.checkNotNull(rowTarget);
                boxBlurPass(width, height, radiusPx, rowSource, rowTarget);
                int[] columnSource = this.tempPixels;
                Intrinsics.checkNotNull(columnSource);
                int[] columnTarget = this.pixels;
                Intrinsics.checkNotNull(columnTarget);
                boxBlurPass(height, width, radiusPx, columnSource, columnTarget);
            }
            Bitmap bitmap = (Bitmap) source.working;
            int[] result = this.pixels;
            Intrinsics.checkNotNull(result);
            // Writes the blurred buffer back into the working bitmap in place.
            bitmap.setPixels(result, 0, width, 0, 0, width, height);
        }
    }

    /**
     * One box-blur pass along each line of {@code source}; the result is written transposed into {@code destination}.
     */
    public static void boxBlurPass(int length, int lines, int radius, int[] source, int[] destination) {
        int max = length - 1;
        // divide turns a channel sum into its average without a division per pixel. A window holds
        // windowSize values of at most 255, so every sum stays below windowSize*256. With radius 2
        // the window is 5 and the table has 1280 entries, and a sum of 1000 maps to 200.
        int windowSize = (radius * 2) + 1;
        int[] divide = new int[windowSize * 256];
        for (int k = 0; k < divide.length; k++) {
            divide[k] = k / windowSize;
        }
        int lineStart = 0;
        for (int line = 0; line < lines; line++) {
            // Primes the window for position 0 by summing offsets -radius..radius clamped to the
            // line's ends, so the edge pixel repeats: radius 2 reads indices 0,0,0,1,2.
            int offset = -radius;
            int sumA = 0;
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            while (true) {
                if (offset <= radius) {
                    int pixel = source[(offset >= 0 ? offset > max ? max : offset : 0) + lineStart];
                    sumA += (pixel >> 24) & 255;
                    sumR += (pixel >> 16) & 255;
                    sumG += (pixel >> 8) & 255;
                    sumB += pixel & 255;
                    if (offset != radius) {
                        offset++;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            // out starts at line and advances by lines, so position p of this line lands at
            // destination[p*lines + line], its transposed place.
            int out = line;
            int position = 0;
            while (position < length) {
                destination[out] = (divide[sumA] << 24) | (divide[sumR] << 16) | (divide[sumG] << 8) | divide[sumB];
                // Slides the window one step by adding the pixel at position+radius+1 and dropping
                // the one at position-radius, both clamped like the priming loop. The sums then
                // match the window of position+1 without rescanning it.
                int next = position + radius + 1;
                if (next > max) {
                    next = max;
                }
                int previous = position - radius;
                if (previous < 0) {
                    previous = 0;
                }
                int added = source[next + lineStart];
                int removed = source[previous + lineStart];
                sumA += ((added >> 24) & 255) - ((removed >> 24) & 255);
                // The shift applies to the difference, since minus binds tighter than shift, and
                // the arithmetic shift keeps its sign so a falling channel stays negative.
                sumR += (added & 16711680) - (16711680 & removed) >> 16;
                sumG += (added & 65280) - (65280 & removed) >> 8;
                sumB += (added & 255) - (removed & 255);
                out += lines;
                position++;
            }
            lineStart += length;
        }
    }

    /**
     * Each field is null-checked because this also runs after partial setup. The allocations and
     * script are destroyed before the RenderScript context they were created from.
     */
    public final void release() {
        Allocation input = inputAllocation;
        if (input != null) {
            input.destroy();
        }
        Allocation output = this.outputAllocation;
        if (output != null) {
            output.destroy();
        }
        BaseObj script = this.blurScript;
        if (script != null) {
            script.destroy();
        }
        RenderScript rs = this.renderScript;
        if (rs != null) {
            rs.destroy();
        }
    }

    /**
     * The old radius is saved before the new one is stored. The blur job runs on Dispatchers.Default,
     * and COROUTINE_SUSPENDED is passed up when the call suspends.
     */
    public final Object updateRadius(float radius, Continuation continuation) {
        previousRadius = this.radius;
        this.radius = radius;
        // withContext runs the job on the default pool and resumes this caller's continuation when
        // the job ends; the job receives the new radius directly.
        Object result = BuildersKt.withContext(Dispatchers.getDefault(), new BlurJob(this, radius, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
