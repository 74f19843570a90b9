/*
 * Throws away every byte written and only adds the number of bytes to the public count field. Each
 * write method switches on mode, but mode 0 and every other mode add the same amount, so mode
 * never changes the total.
 */
package app.util;

import java.io.OutputStream;

/** An {@link OutputStream} that counts the number of bytes written. */
public final class CountingOutputStream extends OutputStream {
  public long count = 0L;
  public final int mode;

    public CountingOutputStream(int mode) {
        this.mode = mode;
    }

    @Override
    public final void write(int b) {
        switch (mode) {
            default:
                count++;
                break;
            case 0:
                count += 1L;
                break;
        }
    }

    @Override
    public final void write(byte[] b) {
    switch (mode) {
            case 0:
                count += b.length;
                break;
            default:
                count += b.length;
        }
  }

    @Override
  public final void write(byte[] b, int off, int len) {
    switch (mode) {
            default:
                // The off + len < 0 test catches int overflow of the sum. With b.length 4, off 2
                // and len 3 the sum 5 exceeds 4, so this throws and nothing is counted.
                if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
                    throw new IndexOutOfBoundsException();
                }
                count += len;
                break;
            case 0:
                if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
                    throw new IndexOutOfBoundsException();
                }
                count += len;
                break;
        }
    }
}
