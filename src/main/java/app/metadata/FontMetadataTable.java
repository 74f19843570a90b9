/*
 * Plain fields with no logic: buffer starts null and the three ints start at 0.
 */
package app.metadata;

import java.nio.ByteBuffer;

/** The emoji metadata table at the start of a font's emoji data map (emoji2's MetadataList). */
public final class FontMetadataTable {
    public ByteBuffer buffer;
    public int start;
    public int metadataOffset;
    public int count;
}
