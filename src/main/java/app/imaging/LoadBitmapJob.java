package app.imaging;

/**
 * Job whose body replaces the shared EditorViewModel.cachedImage with the image at path.
 */
public final class LoadBitmapJob extends H3.g_2 implements L3.p_2 {
    public final EditorViewModel owner;
    public final String path;

    @Override
    public final Object f(Object v, Object v2) {
        LoadBitmapJob output = (LoadBitmapJob) a((U3.s_2) v, (F3.e_2) v2);
        C3.j_2 g = C3.j_2.a;
        output.i(g);
        return g;
    }

    @Override
    public final Object i(Object res) {
        String path = this.path;
        // decodeScaled recycles the previous cached bitmaps first, so the old entry must no longer
        // be drawn.
        EditorViewModel.cachedImage = EditorViewModel.decodeScaled(path);
        return C3.j_2.a;
    }

    @Override
    public final F3.e_2 a(Object v, F3.e_2 k) {
        LoadBitmapJob joop = new LoadBitmapJob(owner, path, k);
        return joop;
    }

    public LoadBitmapJob(EditorViewModel owner, String path, F3.e_2 k) {
        super(k);
        this.owner = owner;
        this.path = path;
    }
}
