/*
 * Sets up app-wide video playback through Toro's ExoPlayer helpers. A lazily built Config adds a
 * least-recently-used disk cache under filesDir/toro_cache, and onCreate turns that Config into
 * the shared ExoCreator kept in toroManager. onCreate also forces day mode, and onTrimMemory has
 * ToroExo clean up under deep memory pressure.
 */
package com.dratevan

import android.content.ComponentCallbacks2
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.BaseMeter
import im.ene.toro.exoplayer.Config
import im.ene.toro.exoplayer.ExoCreator
import im.ene.toro.exoplayer.MediaSourceBuilder
import im.ene.toro.exoplayer.ToroExo
import java.io.File

class DratevanApp : MultiDexApplication() {

    companion object

    var toroManager: ExoCreator? = null

    /**
     * Cache limit in bytes: 2097152 is 2 × 1024 × 1024. It is read only when player is first
     * accessed, so changing it later does not resize the cache.
     */
    var cacheSize: Long = 2097152 // 2MB

    /**
     * Runs once, on the first read of player, which onCreate does; ExoPlayer allows only one
     * SimpleCache per directory at a time.
     */
    val playerLazy = lazy<Config> {
        val cache = SimpleCache(
            File(filesDir.path + "/toro_cache"),
            LeastRecentlyUsedCacheEvictor(cacheSize)
        )
        val context: Context = this
        val loadControl = DefaultLoadControl()
        val appContext = context.applicationContext
        val bandwidthMeter = DefaultBandwidthMeter.Builder(appContext).build()
        val meter = BaseMeter(bandwidthMeter)
        val mediaSourceBuilder = MediaSourceBuilder.DEFAULT
        ToroUtil.checkNotNull(mediaSourceBuilder, "Need non-null MediaSourceBuilder")
        Config(appContext, 0, meter, loadControl, null, mediaSourceBuilder, null, cache)
    }
    val player by playerLazy

    override fun onCreate() {
        super.onCreate()
        toroManager = ToroExo.with(this)
            .getCreator(player)
        applicationContext
        AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Matches TRIM_MEMORY_BACKGROUND, MODERATE and COMPLETE; UI-hidden and running-low levels
        // leave Toro untouched.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            ToroExo.with(this).cleanUp()
        }
    }

}
