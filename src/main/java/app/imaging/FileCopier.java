/*
 * Copies a file or directory tree and reports progress as a whole-number percentage of the bytes.
 * copyWithProgress first sums the source size through countBytes into sizeAccum, stores it in
 * totalSize and keeps the callback in listener, then copyRecursive walks the tree. Only sizeAccum
 * is reset per call; progressBytes, copiedBytes and lastPercent carry over on the same instance,
 * and any exception is printed and swallowed.
 */
package app.imaging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FileCopier {

    public int progressBytes;
    public int sizeAccum;
    public long totalSize;
    public Function1 listener;
    public int copiedBytes;
    /**
     * -1 differs from any percent computed from non-negative byte counts, so the first percent
     * computed is sent.
     */
    public int lastPercent = -1;

    public final void copyWithProgress(File source, File dest, Function1 callback) {
        try {
            String srcPath = source.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(srcPath, "getAbsolutePath(...)");
            // Reset here because countBytes only adds to it.
            sizeAccum = 0;
            countBytes(srcPath);
            totalSize = sizeAccum;
            listener = callback;
            copyRecursive(source, dest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void copyRecursive(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            // mkdirs is tried only for a missing directory; an existing one is copied into.
            if (!dst.exists()) {
                if (!dst.mkdirs()) {
                    throw new IOException("Cannot create directory " + dst.getAbsolutePath());
                }
            }
            String[] files = src.list();
            // list() can return null on an I/O error; nothing is copied from that directory then.
            if (files != null) {
                for (String name : files) {
                    copyRecursive(new File(src, name), new File(dst, name));
                }
            }
        } else {
            File parentDir = dst.getParentFile();
            if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                throw new IOException("Cannot create directory " + parentDir.getAbsolutePath());
            }
            // A file whose name and modification time match its destination counts as already
            // copied: its size is added to progress without reading it. setLastModified below
            // gives each copied file its source's time, so copying again into the same tree skips
            // those files.
            if (Intrinsics.areEqual(src.getName(), dst.getName()) && src.lastModified() == dst.lastModified()) {
                progressBytes += (int) src.length();
                copiedBytes += (int) dst.length();
                // Multiplying by 1.0 makes the division floating; for example 512 of 2048 bytes
                // gives 0.25 * 100 = 25, where integer division would give 0 until the end.
                int percent = (int) ((progressBytes / (totalSize * 1.0)) * 100);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    Function1 callback = listener;
                    if (callback != null) {
                        callback.invoke(percent);
                    }
                }
            } else {
                // Both files are closed whether the copy ends or fails.
                try (InputStream input = new FileInputStream(src);
                     OutputStream output = new FileOutputStream(dst)) {
                    // Progress is recomputed after each 2048-byte chunk.
                    byte[] buffer = new byte[2048];
                    while (true) {
                        int bytes = input.read(buffer);
                        // read returns -1 at end of stream; a 0 result is also taken as the end.
                        if (bytes <= 0) {
                            break;
                        }
                        output.write(buffer, 0, bytes);
                        progressBytes += bytes;
                        copiedBytes += bytes;
                        int percent = (int) ((progressBytes / (totalSize * 1.0)) * 100);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            Function1 callback = listener;
                            if (callback != null) {
                                callback.invoke(percent);
                            }
                        }
                    }
                }
            }
            // Runs for skipped and copied files alike, so both sides carry the time the skip test
            // compares on the next run.
            dst.setLastModified(src.lastModified());
        }
    }

    /**
     * Adds the length of each regular file under path to sizeAccum, recursing into subdirectories;
     * a plain file adds only its own length, and a missing path adds 0 because length() returns 0.
     */
    public final void countBytes(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        String childPath = child.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(childPath, "getAbsolutePath(...)");
                        countBytes(childPath);
                    } else {
                        sizeAccum += (int) child.length();
                    }
                }
            }
        } else {
            sizeAccum += (int) file.length();
        }
    }
}
