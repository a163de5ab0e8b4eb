// Stand-in for Toro (im.ene.toro, not served): MediaSourceBuilder, which turns a media Uri into an
// ExoPlayer MediaSource.
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Builds the MediaSource for one media Uri. */
public interface MediaSourceBuilder {

    /**
     * Picks the source type from the Uri (progressive file, DASH, ...) through ExoPlayer's
     * DefaultMediaSourceFactory.
     */
    MediaSourceBuilder DEFAULT = (context, uri, dataSourceFactory, drmSessionManagerProvider) -> {
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(dataSourceFactory);
        if (drmSessionManagerProvider != null) {
            factory.setDrmSessionManagerProvider(drmSessionManagerProvider);
        }
        return factory.createMediaSource(MediaItem.fromUri(uri));
    };

    MediaSource buildMediaSource(Context context, Uri uri, DataSource.Factory dataSourceFactory,
            @Nullable DrmSessionManagerProvider drmSessionManagerProvider);
}
