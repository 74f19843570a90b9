package app.imaging;

import com.pellania.portraitmode.MainActivity;

/**
 * Every kind calls showMessage(value), so kind does not change the outcome. The constructor takes
 * value before kind.
 */
public final class ActivityIntRunnable implements Runnable {
public final int kind;
    
        public final int value;
public final MainActivity activity;
@Override
public final void run() {
int my = kind;
int temp = value;
MainActivity temp2 = activity;
        switch (my) {
    case 0: {
            temp2.updateProgress(temp);
return;
}
case 1: {
            temp2.updateProgress(temp);
return;
}

default: {
            temp2.updateProgress(temp);
}
}
return;

}


    public ActivityIntRunnable(MainActivity activity, int index, int kind) {
		this.kind = kind;
		this.activity = activity;
        this.value = index;

}
}
