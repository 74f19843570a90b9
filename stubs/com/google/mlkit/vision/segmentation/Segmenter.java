// Stand-in for ML Kit's Segmenter (com.google.mlkit:segmentation-selfie), which no registry here
// serves. Segmentation.getClient gives the working one.
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface Segmenter {
    Task<SegmentationMask> process(InputImage image);
}
