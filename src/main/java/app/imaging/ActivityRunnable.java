package app.imaging;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;

/**
 * Kind 0 hides the please-wait screen. Kind 1 pops the nav back stack to the editor (nav_ok). Any
 * other kind shows the save error toast.
 */
public final class ActivityRunnable implements Runnable {
public final int kind;
    public final MainActivity activity;
@Override
public final void run() {
        switch (kind) {
    case 0: {
            activity.hidePleaseWaitScreen();
return;
}
case 1: {
            NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
            navController.popBackStack(R.id.nav_ok, false);
return;
}
default: {
            activity.showSaveErrorToast();
        
}

}
return;
}

    public ActivityRunnable(MainActivity activity, int kind) {
		this.kind = kind;
        this.activity = activity;
}
}
