package app.util;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public abstract class NavControllerLookup {
    /**
     * Never returns null. When no view on the path holds a NavController, it throws
     * IllegalStateException naming the view.
     */
    public static final NavController findNavController(View view) {
        // walks the view and its parents and takes the first NavController found
        return Navigation.findNavController(view);
    }
}
