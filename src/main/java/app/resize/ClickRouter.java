/*
 * Adapts a one-argument Kotlin function to a View click listener: onClick hands the clicked view
 * to the function and drops its result. The mode fixed at construction picks a switch case, but
 * every case makes the same call, and so does any value outside 0 to 6 that falls past the switch,
 * so the mode does not change what a click does. MessageDialogFragment builds instances with modes
 * 2 and 3.
 */
package app.resize;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

// Every case forwards the click to the wrapped function.
public final class ClickRouter implements View.OnClickListener {
    public final int mode;
    public final Function1 onClickListener;

    public ClickRouter(int mode, Function1 function1) {
        this.mode = mode;
        this.onClickListener = function1;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Function1 function1 = this.onClickListener;

        switch (mode) {
            case 0: {
                // The function is checked for null at click time, not in the constructor, so a
                // null function fails only on the first click.
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(view);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(view);
                return;
            }
            case 2: {
                mode = MessageDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(view);
                return;
            }
            case 3: {
                mode = MessageDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(view);
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(view);
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(view);
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(view);
                return;
            }
        }
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(view);
    }
}
