package text;

/** R8 outline: a StringBuilder holding prefix, value and suffix. */
public final class Formats {
    public static StringBuilder builderOf(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
