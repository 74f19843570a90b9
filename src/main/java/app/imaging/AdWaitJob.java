package app.imaging;

import com.pellania.portraitmode.MainActivity;

public final class AdWaitJob extends H3.c_2 {
    public MainActivity host;
    public final MainActivity activity;
    public Object result;
    public int label;

    /**
     * Stores the result and sets label's top bit before re-entering applyZoom with this job.
     */
    @Override
    public final Object i(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object interstitialAdAfterMinDelay = this.activity.applyZoom(0.0f, this);
        return interstitialAdAfterMinDelay;
    }

    public AdWaitJob(MainActivity activity, F3.e_2 k) {
        super(k);
        this.activity = activity;
    }
}
