package app.imaging;

import com.pellania.portraitmode.MainActivity;

import java.util.List;

/**
 * Imports images through ImageFiles.importUris, passing the activity wrapped at index 0 as the
 * completion argument. f builds a fresh job for the given k and runs its body immediately.
 */
public final class SaveImagesJob extends H3.g_2 implements L3.p_2 {
    public final MainActivity activity;
    public final List images;

    @Override
    public final Object f(Object v, Object v2) {
        SaveImagesJob jober = (SaveImagesJob) a((U3.s_2) v, (F3.e_2) v2);
        C3.j_2 g = C3.j_2.a;
        jober.i(g);
        return g;
    }

    @Override
    public final F3.e_2 a(Object v, F3.e_2 k) {
        return new SaveImagesJob(activity, images, k);
    }

    @Override
    public final Object i(Object res) {
        MainActivity activity = this.activity;
        IndexedItem completion = new IndexedItem(activity, 0);
        ImageFiles.importUris(activity, this.images, completion);
        return C3.j_2.a;
    }

    public SaveImagesJob(MainActivity activity, List images, F3.e_2 k) {
        super(k);
        this.activity = activity;
        this.images = images;
    }
}
