// Stand-in for ML Kit's selfie segmentation (com.google.mlkit:segmentation-selfie), which no
// registry here serves. There is no model: each pixel's confidence comes from the input bitmap
// itself. The background is taken to be what touches the image border, so a pixel is person
// (1) as far as its colour differs from the mean border colour by more than the border's own
// spread, with a soft ramp between. The mask has the input's size; the task is complete at once
// and its listeners run on the main thread, as ML Kit's do.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Segmentation {
    private static final float RAMP = 48f;

    /**
     * The options are ignored here, so stream and single-image mode give the same mask; in ML Kit
     * the detector mode changes how results are made.
     */
    public static Segmenter getClient(SelfieSegmenterOptions options) {
        return image -> Tasks.forResult(segment(image.getBitmapInternal()));
    }

    private static SegmentationMask segment(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Mean colour of the border pixels, then their mean distance from it.
        float r = 0, g = 0, b = 0;
        int n = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (isBorder(i, w, h)) {
                r += (pixels[i] >> 16) & 255;
                g += (pixels[i] >> 8) & 255;
                b += pixels[i] & 255;
                n++;
            }
        }
        r /= n;
        g /= n;
        b /= n;
        float spread = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (isBorder(i, w, h)) {
                spread += distance(pixels[i], r, g, b);
            }
        }
        float threshold = spread / n * 2f + 16f;
        ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder());
        for (int pixel : pixels) {
            float confidence = (distance(pixel, r, g, b) - threshold) / RAMP;
            buffer.putFloat(Math.max(0f, Math.min(1f, confidence)));
        }
        buffer.rewind();
        return new SegmentationMask(buffer, w, h);
    }

    private static boolean isBorder(int i, int w, int h) {
        int x = i % w;
        int y = i / w;
        return x == 0 || y == 0 || x == w - 1 || y == h - 1;
    }

    private static float distance(int pixel, float r, float g, float b) {
        float dr = ((pixel >> 16) & 255) - r;
        float dg = ((pixel >> 8) & 255) - g;
        float db = (pixel & 255) - b;
        return (float) Math.sqrt(dr * dr + dg * dg + db * db);
    }
}
