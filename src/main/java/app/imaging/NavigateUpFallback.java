/*
 * Adapts a Kotlin Function0 to the AppBarConfiguration listener: onNavigateUp unboxes the
 * function's Boolean result, and equality and hashing defer to that function.
 */
package app.imaging;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * The navigate-up fallback: it answers false through FalseProvider. Its initializer is always
 * FalseProvider.INSTANCE, so every instance has the same hash and equals every other one.
 */
public final class NavigateUpFallback implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    public final Function0 initializer;

    @Override
    public final boolean onNavigateUp() {
        return (Boolean) this.initializer.invoke();
    }

    @Override
    public final Function getFunctionDelegate() {
        // Exposing the function lets equals compare two adapters by the function they wrap.
        return this.initializer;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        // The second check always holds once the first does, since this class implements
        // FunctionAdapter.
        if (o instanceof NavigateUpFallback && o instanceof FunctionAdapter) {
            Function other = ((FunctionAdapter) o).getFunctionDelegate();
            // Intrinsics.areEqual uses equals and also treats two nulls as equal.
            equal = Intrinsics.areEqual(this.initializer, other);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return this.initializer.hashCode();
    }

    public NavigateUpFallback() {
        this.initializer = FalseProvider.INSTANCE;
    }
}
