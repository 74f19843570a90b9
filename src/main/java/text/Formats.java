/*
 * Two static StringBuilder helpers. For example, builderOf("w=", 3, "px") gives "w=3px", and
 * appendAndBuild on that builder with 4 and ")" returns "w=3px4)".
 */
package text;

/** String-building steps shared by the toString and message code. */
public final class Formats {
    /** A StringBuilder holding prefix, value and suffix. */
    public static StringBuilder builderOf(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
