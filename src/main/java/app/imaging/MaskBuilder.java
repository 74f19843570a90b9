/*
 * Function object with two modes chosen by kind. Kind 0 turns an ML Kit SegmentationMask into an
 * ALPHA_8 bitmap and hands it to next, returning Unit. Every other kind passes a Throwable through
 * next and returns the result only when its message still matches the original; otherwise it
 * returns null.
 */
package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.mlkit.vision.segmentation.SegmentationMask;

import java.nio.ByteBuffer;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MaskBuilder extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final Function1 next;

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                SegmentationMask mask = (SegmentationMask) obj;
                ByteBuffer buffer = mask.getBuffer();
                int width = mask.getWidth();
                int height = mask.getHeight();
                // fill alpha channel directly; RGB stays black
                int[] pixels = new int[width * height];
                for (int i = 0; i < pixels.length; i++) {
                    // Each pixel's confidence is read as a float from the buffer's current
                    // position and scaled to 0 to 255. Example: 0.5 gives alpha 127.
                    int alpha = (int) (buffer.getFloat() * 255f);
                    pixels[i] = Color.argb(alpha, 0, 0, 0);
                }
                // ALPHA_8 stores only the alpha channel, so only the computed coverage survives.
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                bmp.setPixels(pixels, 0, width, 0, 0, width, height);

                next.invoke(bmp);
                return Unit.INSTANCE;
            }

            default: {
                Throwable error = (Throwable) obj;
                Object mapped = null;
                try {
                    // The cast means next must return a Throwable. Any other type throws here and
                    // falls into the catch.
                    mapped = (Throwable) next.invoke(error);
                    // keep the mapped error only if its message still matches the original one
                    if (!Intrinsics.areEqual(error.getMessage(), ((Throwable) mapped).getMessage()) &&
                        !Intrinsics.areEqual(((Throwable) mapped).getMessage(), error.toString()))
                    {
                        mapped = null;
                    }
                } catch (Throwable throwable) {
                    // An exception from next is wrapped as a failure, and the check below turns it
                    // into a null result.
                    mapped = ResultKt.createFailure(throwable);
                }
                // A result of type Result.Failure yields null; otherwise the kept Throwable, or
                // null, is returned.
                Throwable result = mapped instanceof Result.Failure ? null : (Throwable) mapped;
                return result;
            }
        }
    }

    public MaskBuilder(int kind, Function1 next) {
        super(1);
        this.kind = kind;
        this.next = next;
    }
}
