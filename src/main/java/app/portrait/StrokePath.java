package app.portrait;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Width, softness and opacity are fixed for the whole path.
 */
public final class StrokePath {
    public float[] points;
    public final float strokeWidth;
    public final float softness;
    public final boolean opaque;
    public final ArrayList coordinates;
    public final RectF bounds;

    public StrokePath(float strokeWidth, float softness, boolean opaque) {
        this.strokeWidth = strokeWidth;
        this.softness = softness;
        this.opaque = opaque;
        this.coordinates = new ArrayList<>();
        // Left starts above right, so RectF reports the bounds empty until they are widened.
        this.bounds = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
    }

    /**
     * The brush edge's blur radius in image px: half the width times the softness, so width 10
     * with softness 0.4 gives 2 and width 20 with 0.5 gives 5. 0 or less draws a hard edge.
     */
    public static float edgeBlurRadius(float strokeWidth, float softness) {
        return strokeWidth * softness / 2f;
    }
}
