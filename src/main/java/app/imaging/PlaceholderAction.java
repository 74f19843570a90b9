package app.imaging;

/**
 * Adds no members, so it behaves exactly as its superclass.
 */
public final class PlaceholderAction extends A1.c_2 {
}
