package app.imaging;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.vac.RenderView;

/**
 * Saves the dynamic mask while holding the render lock.
 */
public final class RenderLockCoroutine extends H3.g_2 implements L3.p_2 {
    public final MainActivity activity;

    public RenderLockCoroutine(MainActivity activity, F3.e_2 continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final F3.e_2 a(final Object obj, final F3.e_2 continuation) {
        return new RenderLockCoroutine(this.activity, continuation);
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        RenderLockCoroutine coroutine = (RenderLockCoroutine) a((U3.s_2) scope, (F3.e_2) continuation);
        C3.j_2 unit = C3.j_2.a;
        coroutine.i(unit);
        return unit;
    }

    @Override
    public final Object i(Object result) {
        F2.a_2.y(result);
        Object lockRef = RenderView.lock;
        MainActivity mainActivity = this.activity;
        // saveDynamicMask runs inside RenderView.lock, so it cannot overlap any other block
        // synchronized on that same object.
        synchronized (RenderView.lock) {
            int i = MainActivity.screenWidth;
            mainActivity.saveDynamicMask();
        }
        return C3.j_2.a;
    }
}
