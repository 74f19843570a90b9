package app.imaging;

/**
 * Shared no-argument provider whose b() always returns Boolean.FALSE.
 */
public final class FalseProvider extends M3.h_2 implements L3.a_2 {
    public static final FalseProvider INSTANCE = new FalseProvider();

    @Override
    public final Object b() {
        Object obj = Boolean.FALSE;
        return obj;
    }

    public FalseProvider() {
        super(0);
    }
}
