// Stand-in for Toro (im.ene.toro, not served): ExoCreator, which builds ExoPlayer instances and
// media sources from a Config and keeps a few released players for reuse.
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.util.ArrayDeque;

/** Players and media sources for one {@link Config}; get it from {@link ToroExo#getCreator}. */
public final class ExoCreator {

    /** Released players kept for reuse; more than this are released at once. */
    private static final int MAX_IDLE_PLAYERS = 2;

    private final Context context;
    private final Config config;
    private final DataSource.Factory dataSourceFactory;
    private final ArrayDeque<ExoPlayer> idlePlayers = new ArrayDeque<>();

    ExoCreator(Context context, Config config) {
        this.context = context;
        this.config = config;
        DataSource.Factory upstream = config.dataSourceFactory != null
                ? config.dataSourceFactory : new DefaultDataSource.Factory(context);
        // With a cache, media is read through it and written to it as it streams in.
        this.dataSourceFactory = config.cache == null ? upstream : new CacheDataSource.Factory()
                .setCache(config.cache)
                .setUpstreamDataSourceFactory(upstream);
    }

    /** An idle player if one is kept, else a new one; call on the main thread. */
    public ExoPlayer acquirePlayer() {
        ExoPlayer player = idlePlayers.poll();
        if (player != null) {
            return player;
        }
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context,
                new DefaultRenderersFactory(context).setExtensionRendererMode(config.extensionMode))
                .setLoadControl(config.loadControl);
        if (config.meter != null) {
            builder.setBandwidthMeter(config.meter.bandwidthMeter);
        }
        return builder.build();
    }

    /** Stops the player and keeps it for reuse, or releases it when enough are kept. */
    public void releasePlayer(ExoPlayer player) {
        player.stop();
        player.clearMediaItems();
        if (idlePlayers.size() < MAX_IDLE_PLAYERS) {
            idlePlayers.push(player);
        } else {
            player.release();
        }
    }

    public MediaSource createMediaSource(Uri uri) {
        return config.mediaSourceBuilder.buildMediaSource(context, uri, dataSourceFactory,
                config.drmSessionManagerProvider);
    }

    void cleanUp() {
        ExoPlayer player;
        while ((player = idlePlayers.poll()) != null) {
            player.release();
        }
    }
}
