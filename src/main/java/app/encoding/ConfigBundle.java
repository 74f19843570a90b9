/*
 * Holds five configuration values taken from an EventBuilder, each cast to its concrete type when
 * the bundle is constructed.
 */
package app.encoding;

public final class ConfigBundle {
    public final PrimaryConfig primary;
    public final ModelKey secondary;
    public final TertiaryConfig tertiary;
    public final SegmenterParams quaternary;
    public final QuinaryConfig quinary;

    /**
     * Each cast throws ClassCastException if the builder field holds another type, and a null
     * field stays null.
     */
    public ConfigBundle(events.EventBuilder builder) {
        primary = (PrimaryConfig) builder.primary;
        secondary = (ModelKey) builder.secondary;
        tertiary = (TertiaryConfig) builder.tertiary;
        quaternary = (SegmenterParams) builder.quaternary;
        quinary = (QuinaryConfig) builder.quinary;
    }
}
