/*
 * Two static helpers for emoji fonts. createDefaultConfig asks the package manager for content
 * providers handling the LOAD_EMOJI_FONT action, keeps the first one from a system app, and builds
 * a font-request config from its authority, package and signing certificates. readMetadata walks a
 * font held in a memory-mapped buffer: it reads big-endian through the table directory to the meta
 * table and one of its data maps, then reads little-endian to fill a FontMetadataTable.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.metadata.FontMetadataTable;

public abstract class EmojiConfigFactory {
    /**
     * Returns null when no system provider qualifies or when the package manager cannot find the
     * provider's package.
     */
    public static FontRequestEmojiCompatConfig createDefaultConfig(Context context) {
        DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper helper;
        if (Build.VERSION.SDK_INT >= 28) {
            helper = new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28();
        } else {
            helper = new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API19();
        }

        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(intent, 0).iterator();

        ProviderInfo providerInfo;
        // The loop repeats only through continue; the first provider that passes both checks, or
        // the end of the list, falls through to code that always returns.
        while(true) {
            if (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                providerInfo = resolveInfo.providerInfo;
                if (providerInfo == null) {
                    continue;
                }

                // only a provider of a system app is used
                ApplicationInfo applicationInfo = providerInfo.applicationInfo;
                if (applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                    continue;
                }
            } else {
                providerInfo = null;
            }

            FontRequestEmojiCompatConfig config = null;
            FontRequest fontRequest = null;
            if (providerInfo != null) {
                try {
                    String authority = providerInfo.authority;
                    String packageName = providerInfo.packageName;
                    Signature[] signatures = helper.getSigningSignatures(packageManager, packageName);
                    ArrayList<byte[]> certificates = new ArrayList<>();
                    int signatureCount = signatures.length;

                    for (int signatureIndex = 0; signatureIndex < signatureCount; ++signatureIndex) {
                        certificates.add(signatures[signatureIndex].toByteArray());
                    }

                    // All signatures of the one provider form a single certificate set, e.g. two
                    // signatures give one list holding both byte arrays.
                    List<List<byte[]>> certificateSets = Collections.singletonList(certificates);
                    fontRequest = new FontRequest(authority, packageName, "emojicompat-emoji-font", certificateSets);
                } catch (PackageManager.NameNotFoundException e) {
                    // The exception is logged, not rethrown, so fontRequest stays null and null is
                    // returned.
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                }
            }

            if (fontRequest != null) {
                config = new FontRequestEmojiCompatConfig(context, fontRequest);
            }

            return config;
        }
    }

    /**
     * Throws IOException when more than 100 tables are listed, no meta table exists, or no
     * accepted data map is found.
     */
    public static FontMetadataTable readMetadata(MappedByteBuffer mappedBuffer) throws IOException {
        ByteOrder bigEndian = ByteOrder.BIG_ENDIAN;
        ByteBuffer buffer = mappedBuffer.duplicate();
        buffer.order(bigEndian);
        ((Buffer) buffer).position(buffer.position() + 4);
        // After 4 skipped bytes, the 16-bit table count is masked to read it unsigned, so 0xFFFF
        // gives 65535 rather than -1.
        int tableCount = buffer.getShort() & '\uffff';
        if (tableCount <= 100) {
            ((Buffer) buffer).position(buffer.position() + 6);
            long metaOffset = -1L;

            for(int tableIndex = 0; tableIndex < tableCount; ++tableIndex) {
                int tableTag = buffer.getInt();
                ((Buffer) buffer).position(buffer.position() + 4);
                // Each 16-byte record is read as tag, 4 skipped bytes, offset, 4 skipped bytes;
                // the mask keeps offsets above 2^31 positive.
                long tableOffset = ((long)buffer.getInt()) & 4294967295L;
                ((Buffer) buffer).position(buffer.position() + 4);
                // table tag "meta"
                if (1835365473 == tableTag) {
                    metaOffset = tableOffset;
                    break;
                }
            }

            if (metaOffset != -1L) {
                // Moves the cursor to absolute index metaOffset; with the buffer starting at 0, a
                // match in record 2 leaves the cursor at 12 + 2*16 = 44, so a metaOffset of 300
                // skips 256.
                int skip = (int)(metaOffset - buffer.position());
                ((Buffer) buffer).position(buffer.position() + skip);
                ((Buffer) buffer).position(buffer.position() + 12);

                long mapCount = (long)buffer.getInt() & 4294967295L;
                for(int mapIndex = 0; mapIndex < mapCount; ++mapIndex) {
                    int mapTag = buffer.getInt();
                    long dataOffset = ((long)buffer.getInt()) & 4294967295L;
                    buffer.getInt();
                    // data map tags "Emji" and "emji"
                    if (1164798569 == mapTag || 1701669481 == mapTag) {
                        ((Buffer) buffer).position((int)(dataOffset + metaOffset));
                        // Map offsets count from the start of the meta table, hence the cursor is
                        // set to dataOffset + metaOffset, e.g. 40 + 300 = 340.
                        FontMetadataTable table = new FontMetadataTable();
                        ByteOrder littleEndian = ByteOrder.LITTLE_ENDIAN;
                        buffer.order(littleEndian);
                        int position = buffer.position();
                        // Absolute gets leave the cursor in place: start is the current position
                        // plus the stored offset, e.g. 340 + 12 = 352.
                        int rootOffset = buffer.getInt(position);
                        int start = buffer.position() + rootOffset;
                        table.buffer = buffer;
                        table.start = start;
                        int vtableDistance = buffer.getInt(start);
                        int tableStart = table.start;
                        // Subtracting the int stored at start gives metadataOffset, e.g. 352 - 8 =
                        // 344, where the 16-bit count is read.
                        table.metadataOffset = tableStart - vtableDistance;
                        table.count = table.buffer.getShort(table.metadataOffset);
                        return table;
                    }
                }
            }

            throw new IOException("Cannot read metadata.");
        } else {
            throw new IOException("Cannot read metadata.");
        }
    }
}
