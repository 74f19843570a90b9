package app.imaging;

/**
 * Five attribute IDs. Their order fixes each one's index in this array.
 */
public abstract class ThemeAttrs {
    // Attribute resource IDs
    public static final int[] themeAttrs = new int[] {
    2130968742,
    2130968842,
    2130969126,
    2130969384,
    2130969828
    };
}
