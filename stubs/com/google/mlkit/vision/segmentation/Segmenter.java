// Stand-in for ML Kit's Segmenter (com.google.mlkit:segmentation-selfie), which no registry here
// serves. Segmentation.getClient gives the working one.
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public interface Segmenter extends Closeable {
    Task<SegmentationMask> process(InputImage image);

    /** The stand-in holds no model, so there is nothing to release. */
    @Override
    default void close() {
    }
}
