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
public final class LazyValue implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    public final Function0 initializer;

    @Override
    public final boolean onNavigateUp() {
        return (Boolean) this.initializer.invoke();
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.initializer;
    }

    @Override
    public final boolean equals(Object o) {
        boolean bl = o instanceof LazyValue;
        boolean bl2 = false;
        if (bl && o instanceof FunctionAdapter) {
            Function other = ((FunctionAdapter) o).getFunctionDelegate();
            bl2 = Intrinsics.areEqual(this.initializer, other);
        }
        return bl2;
    }

    @Override
    public final int hashCode() {
        int returnValue = this.initializer.hashCode();
        return returnValue;
    }

    public LazyValue() {
        FalseProvider falseProvider = FalseProvider.INSTANCE;
        this.initializer = falseProvider;
    }
}
