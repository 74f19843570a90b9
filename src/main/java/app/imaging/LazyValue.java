package app.imaging;

/**
 * Its initializer is always FalseProvider.INSTANCE, so every instance has the same hash. It is
 * equal only to another LazyValue whose a() satisfies F2.a_2.c.
 */
public final class LazyValue implements M3.e_2 {
    public final L3.a_2 initializer;

    @Override
    public final C3.a_2 a() {
        return this.initializer;
    }

    @Override
    public final boolean equals(Object o) {
        boolean bl = o instanceof LazyValue;
        boolean bl2 = false;
        if (bl && o instanceof M3.e_2) {
            C3.a_2 other = ((M3.e_2) o).a();
            bl2 = F2.a_2.c(this.initializer, other);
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
