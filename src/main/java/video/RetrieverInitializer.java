/*
 * Callback that sets a MediaMetadataRetriever's data source from the given data.
 */
package video;

import android.media.MediaMetadataRetriever;

/** Points a MediaMetadataRetriever at a data source (Glide VideoDecoder's initializer). */
public interface RetrieverInitializer {
    void initialize(MediaMetadataRetriever retriever, Object data);
}
