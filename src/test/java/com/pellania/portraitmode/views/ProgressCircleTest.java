/*
 * Inflates the please_wait layout, checks the colour its ProgressCircle takes from that layout,
 * then draws a full determinate arc and reads one pixel on the ring.
 */
package com.pellania.portraitmode.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import com.pellania.portraitmode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressCircleTest {
    @Test
    public void drawsTheProgressArcInTheColourItsLayoutGives() {
        // Wrapping the application in AppTheme lets the layout's theme attributes resolve during
        // inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // With no parent, the overlay is inflated on its own and gets its size only from the
        // measure and layout calls below.
        View overlay = LayoutInflater.from(context).inflate(R.layout.please_wait, null);
        ProgressCircle circle = overlay.findViewById(0x7f0a022e);
        assertEquals(0xFF00CCFF, circle.progressColor);

        circle.setIndeterminate(false);
        circle.setProgress(100);
        overlay.setVisibility(View.VISIBLE);
        overlay.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 400, 400);
        // The bitmap takes the circle's laid-out size, so only the circle is drawn, starting at
        // its own origin.
        Bitmap bitmap = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));

        // A full arc: the ring's top middle is in the progress colour.
        int ring = (int) circle.strokeWidth;
        assertEquals(0xFF00CCFF, bitmap.getPixel(circle.getWidth() / 2, ring));
    }
}
