/*
 * Opens the help screen from the navigation drawer and checks its text, that the text carries
 * exactly one underline span, and that both a tap on the text and the toolbar's up button return
 * to the editor. openHelp runs the drawer item and returns the help text view.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.pellania.portraitmode.ui.fragments.HelpFragment;
import com.pellania.portraitmode.ui.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpScreenTest {
    static TextView openHelp(MainActivity activity) {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's selection handler without opening the drawer; 0
        // asks for no flags.
        drawer.getMenu().performIdentifierAction(0x7f0a01e9, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(Robo.screen(activity) instanceof HelpFragment);
        return activity.findViewById(R.id.textView);
    }

    @Test
    public void theDrawerItemOpensTheHelpAndBothTheTextAndUpGoBack() throws Exception {
        MainActivity activity = Robo.start().get();

        TextView text = openHelp(activity);
        assertEquals(activity.getString(R.string.help_text), text.getText().toString());
        Spanned shown = (Spanned) text.getText();
        // The string resource is compared as plain text; the span count proves the formatting is
        // applied too.
        assertEquals(1, shown.getSpans(0, shown.length(), UnderlineSpan.class).length);
        Robo.snapshot(activity, "help");

        // Tapping the text leaves help; the second round checks the up button the same way.
        text.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Robo.screen(activity) instanceof MainFragment);

        openHelp(activity);
        // android.R.id.home is the toolbar's up button.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        ShadowLooper.idleMainLooper();
        assertTrue(Robo.screen(activity) instanceof MainFragment);
    }
}
