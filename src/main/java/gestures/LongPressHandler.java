/*
 * Plain state of one pending long press: the view and the down point, plus a cancelled flag that
 * the touch code sets.
 */
package gestures;

import android.view.View;

/**
 * A long press waiting on a view at (x, y). The gesture code posts it as new SideEffectRunnable(handler, 8)
 * (a Runnable) after the long-press timeout and sets cancelled when the finger moves or lifts
 * first; SideEffectRunnable code 8 then calls RenderView.onLongPress(x, y) only for a live press.
 */
public final class LongPressHandler {
    public final View view;
    public final float x;
    public final float y;
    /**
     * Once true it stays true for this object; each new down creates a new handler.
     */
    public boolean cancelled;

    public LongPressHandler(View view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }
}
