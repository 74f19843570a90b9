// Stand-in for androidx.navigation:navigation-ui (not served): NavigationUI's two setup calls,
// small working versions of the library's.
package androidx.navigation.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewParent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.customview.widget.Openable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

public final class NavigationUI {
    private NavigationUI() {
    }

    /**
     * On each destination the action bar shows the destination's label as title, and a home
     * button: the drawer icon on a top-level destination that has a drawer, none on one without,
     * and the up arrow everywhere else.
     */
    public static void setupActionBarWithNavController(AppCompatActivity activity, NavController navController,
            AppBarConfiguration configuration) {
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            if (destination.getLabel() != null) {
                // The label is used as written, while the library's version also fills argument
                // placeholders in the label from the destination's arguments.
                actionBar.setTitle(destination.getLabel());
            }
            boolean topLevel = configuration.getTopLevelDestinations().contains(destination.getId());
            if (topLevel && configuration.getOpenableLayout() == null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            } else {
                DrawerArrowDrawable icon = new DrawerArrowDrawable(actionBar.getThemedContext());
                // The icon jumps straight to the drawer or arrow state, while the library animates
                // the change between them.
                icon.setProgress(topLevel ? 0f : 1f);
                actionBar.setHomeAsUpIndicator(icon);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        });
    }

    /**
     * A drawer item navigates to the destination with the same id and closes the drawer; the item
     * of the current destination is shown checked.
     */
    public static void setupWithNavController(NavigationView navigationView, NavController navController) {
        navigationView.setNavigationItemSelectedListener(item -> {
            boolean handled = onNavDestinationSelected(item, navController);
            ViewParent parent = navigationView.getParent();
            if (handled && parent instanceof Openable) {
                ((Openable) parent).close();
            }
            return handled;
        });
        WeakReference<NavigationView> weakReference = new WeakReference<>(navigationView);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination,
                    android.os.Bundle arguments) {
                NavigationView view = weakReference.get();
                if (view == null) {
                    controller.removeOnDestinationChangedListener(this);
                    return;
                }
                Menu menu = view.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    item.setChecked(item.getItemId() == destination.getId());
                }
            }
        });
    }

    static boolean onNavDestinationSelected(MenuItem item, NavController navController) {
        try {
            // Navigates with no options and returns true on success; the library's version also
            // sets single-top, animations and a pop to the start destination.
            navController.navigate(item.getItemId());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
