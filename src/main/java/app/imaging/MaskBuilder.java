package app.imaging;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;

/**
 * Chooses behaviour by kind. Kind 0 turns a float buffer into an ALPHA_8 mask bitmap and hands it
 * to next. Any other kind passes a Throwable through next and returns the mapped error or null.
 */
public final class MaskBuilder extends M3.h_2 implements L3.l_2 {
    public final int kind;
    public final L3.l_2 next;

    @Override
    public final Object g(Object obj) {
        switch (kind) {
            case 0: {
                o3.a_2 data = (o3.a_2) obj;
                ByteBuffer buffer = data.a;
                int width = data.b;
                int height = data.c;
                // fill alpha channel directly; RGB stays black
                int[] pixels = new int[width * height];
                for (int i = 0; i < pixels.length; i++) {
                    // Floats are read in buffer order, so the buffer must hold at least
                    // width*height of them, each expected in 0 to 1. The cast truncates, so 0.5
                    // gives alpha 127.
                    int alpha = (int) (buffer.getFloat() * 255f);
                    pixels[i] = Color.argb(alpha, 0, 0, 0);
                }
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                bmp.setPixels(pixels, 0, width, 0, 0, width, height);

                next.g(bmp);
                return C3.j_2.a;
            }

            default: {
                Throwable error = (Throwable) obj;
                Object r = null;
                try {
                    // A non-Throwable result from next fails this cast and ends up in the catch
                    // below.
                    r = (Throwable) next.g(error);
                    // keep the mapped error only if its message still matches the original one
                    if (!F2.a_2.c(error.getMessage(), ((Throwable) r).getMessage()) &&
                        !F2.a_2.c(((Throwable) r).getMessage(), error.toString()))
                    {
                        r = null;
                    }
                } catch (Throwable throwable) {
                    r = F2.a_2.l(throwable);
                }
                // A result of type C3.e_2 yields null; otherwise the kept Throwable, or null, is
                // returned.
                Throwable u = r instanceof C3.e_2 ? null : (Throwable) r;
                return u;
            }
        }
    }

    public MaskBuilder(int my, L3.l_2 next) {
        super(1);
        this.kind = my;
        this.next = next;
    }
}
