// Stand-in for Toro (im.ene.toro, not served): Config, the settings an ExoCreator builds its
// players and media sources from.
package im.ene.toro.exoplayer;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

/**
 * Player settings. Null parts fall back to ExoPlayer's defaults: no meter gives the player its own
 * bandwidth meter, no data source factory reads http, file and content Uris directly, and no cache
 * reads every time from the source.
 */
public final class Config {

    final Context context;
    /** One of DefaultRenderersFactory.EXTENSION_RENDERER_MODE_*. */
    final int extensionMode;
    @Nullable final BaseMeter meter;
    final LoadControl loadControl;
    @Nullable final DataSource.Factory dataSourceFactory;
    final MediaSourceBuilder mediaSourceBuilder;
    @Nullable final DrmSessionManagerProvider drmSessionManagerProvider;
    @Nullable final Cache cache;

    public Config(Context context, int extensionMode, @Nullable BaseMeter meter,
            LoadControl loadControl, @Nullable DataSource.Factory dataSourceFactory,
            MediaSourceBuilder mediaSourceBuilder,
            @Nullable DrmSessionManagerProvider drmSessionManagerProvider, @Nullable Cache cache) {
        this.context = context.getApplicationContext();
        this.extensionMode = extensionMode;
        this.meter = meter;
        this.loadControl = loadControl;
        this.dataSourceFactory = dataSourceFactory;
        this.mediaSourceBuilder = mediaSourceBuilder;
        this.drmSessionManagerProvider = drmSessionManagerProvider;
        this.cache = cache;
    }
}
