// Stand-in for ExoPlayer 2.9's ExtractorMediaSource: prepares by reading the media's duration (MediaMetadataRetriever).
package e.p.a.c.n0;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.Timeline;

import e.p.a.c.i0.e_2;
import e.p.a.c.r0.h_2;
import e.p.a.c.r0.p_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class o_2 implements q_2 {
    public final Uri uri;
    public final h_2.a dataSourceFactory;
    public final Set<e.p.a.c.e0.a> listeners = new CopyOnWriteArraySet<>();

    /**
     * Only the URI and the data source factory are kept, whereas ExoPlayer uses the extractors,
     * error policy, cache key, check interval, tag and event listener while loading.
     */
    public o_2(Uri uri, h_2.a dataSourceFactory, e_2 extractorsFactory, p_2 loadErrorHandlingPolicy, String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public void e(Handler handler, e.p.a.c.e0.a listener) {
        listeners.add(listener);
    }

    @Override
    public void f(e.p.a.c.e0.a listener) {
        listeners.remove(listener);
    }

    @Override
    public Timeline prepareSource() throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.toString(), new HashMap<>());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return new Timeline(uri, duration == null ? Timeline.TIME_UNSET : Long.parseLong(duration));
        } catch (RuntimeException error) {
            throw new IOException(error);
        } finally {
            retriever.release();
        }
    }
}
