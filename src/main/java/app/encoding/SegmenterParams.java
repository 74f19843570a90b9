/*
 * Holds a data source, a cache config and segmenter options, taken from a StructBuilder's label,
 * head and tail slots in that order.
 */
package app.encoding;

public final class SegmenterParams {
    public final DataSource config;
    public final CacheConfig cache;
    public final SegmenterOptions model;

    public SegmenterParams(StructBuilder message) {
        config = (DataSource) message.label;
        cache = (CacheConfig) message.head;
        model = (SegmenterOptions) message.tail;
    }
}
