package app.imaging;

import com.pellania.portraitmode.MainActivity;

/**
 * Every kind calls updateProgress(value), so kind does not change the outcome. The constructor takes
 * value before kind.
 */
public final class ActivityIntRunnable implements Runnable {
public final int kind;
    
        public final int value;
public final MainActivity activity;
@Override
public final void run() {
        switch (kind) {
    case 0: {
            activity.updateProgress(value);
return;
}
case 1: {
            activity.updateProgress(value);
return;
}

default: {
            activity.updateProgress(value);
}
}
return;

}


    public ActivityIntRunnable(MainActivity activity, int value, int kind) {
		this.kind = kind;
		this.activity = activity;
        this.value = value;

}
}
