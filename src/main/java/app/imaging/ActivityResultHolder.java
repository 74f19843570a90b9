package app.imaging;

import java.util.LinkedHashMap;

public final class ActivityResultHolder {
    public final e.o_2 activity;
    public final LinkedHashMap pending;
    public String path;

    public L3.l_2 onSuccess;

    public L3.l_2 onFailure;

    public final androidx.activity.result.e_2 launcher;
    public int counter;

    public ActivityResultHolder(e.o_2 activity) {
        F2.a_2.h(activity, "activity");
        this.activity = activity;
        // path starts empty rather than null.
        this.path = "";
        this.pending = new LinkedHashMap();
        c.a_2 callbackWithInput = new c.a_2(1);
        P.d_2 callback = new P.d_2(this, 6);
        // The key takes the next value of activity.m, so holders on the same activity get distinct
        // keys.
        String key = "activity_rq#" + activity.m.getAndIncrement();
        this.launcher = activity.n.c(key, activity, callbackWithInput, callback);
    }
}
