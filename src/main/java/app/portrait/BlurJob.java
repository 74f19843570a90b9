package app.portrait;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import F2.a_2;

/**
 * Blurs effect.source.bitmap in place, one ScriptIntrinsicBlur pass per step.
 */
public final class BlurJob extends H3.g_2 implements L3.p_2 {
    public final BlurEffect effect;
    public final float radius;

    public BlurJob(BlurEffect effect, float radius, F3.e_2 continuation) {
        super(continuation);
        this.effect = effect;
        this.radius = radius;
    }

    @Override
    public final F3.e_2 a(Object value, F3.e_2 continuation) {
        return new BlurJob(this.effect, this.radius, continuation);
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        return ((BlurJob) a(scope, (F3.e_2) continuation)).i(C3.j_2.a);
    }

    @Override
    public final Object i(Object result) {
        Allocation outputAllocation;
        Allocation inputAllocation;
        ScriptIntrinsicBlur blurScript;
        a_2.y(result);
        // Without prepared allocations, fall back to applyBlur.
        if (!this.effect.ready) {
            this.effect.applyBlur(this.radius);
            return C3.j_2.a;
        }

        outputAllocation = this.effect.outputAllocation;
        inputAllocation = this.effect.inputAllocation;
        blurScript = this.effect.blurScript;
        try {
            int target = (int) this.radius;
            int pass = (int) this.effect.previousRadius;

            // a growing radius continues from the passes already applied, otherwise start over from the source
            if (target == 0) {
                this.effect.source.reset();
                // 1024 skips the loop and leaves the reset, unblurred source.
                pass = 1024;
            } else if (target <= this.effect.previousRadius) {
                this.effect.source.reset();
                pass = 0;
            } else if (this.effect.previousRadius == 0.0f) {
                this.effect.source.reset();
            }

            // Each pass reads the bitmap and writes back into it, so blur compounds. Radius 4 from
            // zero runs passes at 3, 3, 6 and 12.
            while (pass < target) {
                a_2.e(inputAllocation);
                inputAllocation.copyFrom((Bitmap) this.effect.source.bitmap);
                a_2.e(blurScript);
                blurScript.setInput(inputAllocation);

                // From pass 3 the radius grows by 4 per pass. Pass 7 would ask for 28 and is
                // clamped.
                if (pass > 2) {
                    float f = pass * 4.0f;
                    // ScriptIntrinsicBlur accepts radii up to 25
                    if (f > 25.0f) {
                        f = 25.0f;
                    }
                    blurScript.setRadius(f);
                } else if (pass > 1) {
                    blurScript.setRadius(6.0f);
                } else {
                    blurScript.setRadius(3.0f);
                }

                a_2.e(outputAllocation);
                blurScript.forEach(outputAllocation);
                outputAllocation.copyTo((Bitmap) this.effect.source.bitmap);
                pass++;
            }

        } catch (Exception e) {
            // Any RenderScript failure falls back to applyBlur with the same radius.
            this.effect.applyBlur(this.radius);
        }

        return C3.j_2.a;
    }
}
