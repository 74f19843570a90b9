/*
 * Serves media reads from a ByteBuffer by moving the buffer's position, so the data is read in
 * place.
 */
package video;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/** Media data read from a ByteBuffer (Glide VideoDecoder's ByteBuffer source). */
public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer data;

    public ByteBufferDataSource(ByteBuffer data) {
        this.data = data;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // Example: with limit 100, a read at 90 of size 32 returns 10 bytes; a read at 100 or
        // beyond returns -1 for end of data.
        if (position >= data.limit()) {
            return -1;
        }
        data.position((int) position);
        int read = Math.min(size, data.remaining());
        data.get(buffer, offset, read);
        return read;
    }

    @Override
    public long getSize() {
        return data.limit();
    }

    @Override
    public void close() {
    }
}
