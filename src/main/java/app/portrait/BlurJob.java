/*
 * Runs a RenderScript blur of a BlurEffect as a coroutine body. create copies the effect and
 * radius into a fresh instance for each continuation, and invoke creates one and runs it.
 * invokeSuspend falls back to effect.applyBlur when the effect is unavailable or any exception is
 * thrown; otherwise it applies repeated passes using the effect's shared allocations and script.
 */
package app.portrait;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Blurs effect.source.working in place, one ScriptIntrinsicBlur pass per step.
 */
public final class BlurJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BlurEffect effect;
    public final float radius;

    public BlurJob(BlurEffect effect, float radius, Continuation continuation) {
        super(2, continuation);
        this.effect = effect;
        this.radius = radius;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BlurJob(this.effect, this.radius, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BlurJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Allocation outputAllocation;
        Allocation inputAllocation;
        ScriptIntrinsicBlur blurScript;
        // Rethrows if the coroutine was resumed with a failure, before touching the bitmap.
        ResultKt.throwOnFailure(result);
        if (!this.effect.available) {
            this.effect.applyBlur(this.radius);
            return Unit.INSTANCE;
        }

        outputAllocation = this.effect.outputAllocation;
        inputAllocation = this.effect.inputAllocation;
        blurScript = this.effect.blurScript;
        try {
            // The radius is truncated, so 2.9 gives two passes.
            int target = (int) this.radius;
            int pass = (int) this.effect.previousRadius;

            // a growing radius continues from the passes already applied, otherwise start over from the source
            if (target == 0) {
                this.effect.source.reset();
                pass = 1024;
            } else if (target <= this.effect.previousRadius) {
                this.effect.source.reset();
                pass = 0;
            } else if (this.effect.previousRadius == 0.0f) {
                this.effect.source.reset();
            }

            while (pass < target) {
                Intrinsics.checkNotNull(inputAllocation);
                inputAllocation.copyFrom((Bitmap) this.effect.source.working);
                Intrinsics.checkNotNull(blurScript);
                blurScript.setInput(inputAllocation);

                // Pass radii: passes 0 and 1 use 3, pass 2 uses 6, pass 3 uses 12, pass 6 uses 24
                // and pass 7 onward is capped at 25.
                if (pass > 2) {
                    float passRadius = pass * 4.0f;
                    // ScriptIntrinsicBlur accepts radii up to 25
                    if (passRadius > 25.0f) {
                        passRadius = 25.0f;
                    }
                    blurScript.setRadius(passRadius);
                } else if (pass > 1) {
                    blurScript.setRadius(6.0f);
                } else {
                    blurScript.setRadius(3.0f);
                }

                Intrinsics.checkNotNull(outputAllocation);
                blurScript.forEach(outputAllocation);
                outputAllocation.copyTo((Bitmap) this.effect.source.working);
                pass++;
            }

        } catch (Exception e) {
            // Any exception during the passes hands the whole radius to applyBlur.
            this.effect.applyBlur(this.radius);
        }

        return Unit.INSTANCE;
    }
}
