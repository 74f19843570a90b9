package app.util;

import android.view.View;

import app.navigation.NavController;
import app.navigation.NavControllerHolder;
import app.sequences.MappedSequence;
import app.sequences.NavGraphFinder;
import app.sequences.NavGraphSequence;
import app.sequences.NonNullIterator;
import app.sequences.NonNullSequence;

public abstract class NavControllerLookup {
    /**
     * Never returns null. When no view on the path holds a NavController, it throws
     * IllegalStateException naming the view.
     */
    public static final NavController findNavController(View view) {
        // walks the view and its parents and takes the first NavController found
        NavGraphSequence sequence = NavGraphFinder.generateSequence(view, NavControllerHolder.PARENT);
        NavControllerHolder transform = NavControllerHolder.NAV_CONTROLLER;
        MappedSequence mapped = new MappedSequence(sequence, transform, 1);
        NonNullSequence nonNull = new NonNullSequence(mapped);
        NonNullIterator iterator = new NonNullIterator(nonNull);
        // Only the first non-null result is used, and parents further up are not consulted.
        NavController navController = (NavController) (!iterator.hasNext() ? null : iterator.next());
        if (navController == null) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return navController;
    }
}
