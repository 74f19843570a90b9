package app.imaging;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;

/**
 * Kind 0 hides the please-wait screen. Kind 1 calls c() on the nav controller only when p(...) for
 * pleaseWaitFragment returns true. Any other kind shows the save error toast.
 */
public final class ActivityRunnable implements Runnable {
public final int kind;
    public final MainActivity activity;
@Override
public final void run() {
int my = kind;
MainActivity temp = activity;
        switch (my) {
    case 0: {
            activity.hidePleaseWaitScreen();
return;
}
case 1: {
            e0.v_2 navController = com.bumptech.glide.d_2.g(temp);
            if (navController.p(R.id.pleaseWaitFragment, false, false)) {
                
                navController.c();
            }
return;
}
default: {
            temp.showSaveErrorToast();
        
}

}
return;
}

    public ActivityRunnable(MainActivity activity, int kind) {
		this.kind = kind;
        this.activity = activity;
}
}
