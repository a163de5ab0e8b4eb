/*
 * Builds the player in onCreate and sends it a progressive source whose user agent joins the app
 * name, version and Android release. It also attaches VideoPlayerEventListener and posts
 * ProgressUpdater on a Handler. onPause and onStop clear playWhenReady and onResume sets it.
 * releasePlayer stops the player and rewinds it to the start, then clears the handler queue.
 * onDestroy calls releasePlayer and then releases the player itself.
 */
package com.dratevan.ui.screen.home

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.dratevan.R
import app.databinding.VideoPlayerBinding
import app.home.callbacks.ProgressUpdater
import app.home.callbacks.VideoPlayerEventListener

/**
 * Plays the "mediaUrl" extra at once and drives a progress bar through a repeating ProgressUpdater.
 */
class VideoPlayerActivity : AppCompatActivity() {

    lateinit var binding: VideoPlayerBinding
    lateinit var player: SimpleExoPlayer
    lateinit var progressRunnable: Runnable
    var handler: Handler? = null
    var mediaUrl = ""
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        player = SimpleExoPlayer.Builder(this)
            .setTrackSelector(DefaultTrackSelector(this))
            .build()
        binding.playerView.player = player
        if (intent.hasExtra("mediaUrl")) {
            // If the extra is present but null, the assertion throws. Without the extra, mediaUrl
            // keeps its initial value.
            mediaUrl = intent.getStringExtra("mediaUrl")!!
            // message is built but not used
            "Path get : $mediaUrl"
        }
        val appName = getString(R.string.app_name)
        // Starts as "?" and stays so when the package lookup throws, so the user agent is still
        // well formed.
        var versionName: String? = "?"
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // the version stays "?"
        }
        // The result has the form "<app name>/<version> (Linux;Android <release>)
        // ExoPlayerLib/2.10.6".
        val userAgent = "$appName/$versionName (Linux;Android ${Build.VERSION.RELEASE}) ExoPlayerLib/2.10.6"
        val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(mediaUrl)))
        player.prepare(mediaSource, true, true)
        player.playWhenReady = true
        // The progress bar range is fixed at 0 to 100.
        binding.progressBar.max = 100
        val listener = VideoPlayerEventListener(this)
        player.addListener(listener)
        // The no-argument Handler binds to the looper of the calling thread, here the main thread
        // in onCreate.
        handler = Handler()
        progressRunnable = ProgressUpdater(this)
        // A zero delay queues the first progress update for the next pass of the message loop
        // rather than running it inline.
        handler?.postDelayed(progressRunnable, 0)
    }

    override fun onStop() {
        player.playWhenReady = false
        player.playbackState
        super.onStop()
    }
    override fun onPause() {
        player.playWhenReady = false
        player.playbackState
        super.onPause()
    }

    override fun onResume() {
        player.playWhenReady = true
        player.playbackState
        super.onResume()
    }
    fun releasePlayer() {
        if (player != null) {
            player.playWhenReady = false
            player.stop()
            player.seekTo(0)
        }
        handler?.removeCallbacksAndMessages(null) // Removes all remaining callbacks
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // The back press and the later onDestroy both call releasePlayer, so its steps can run
        // twice on the same player before the final release.
        releasePlayer()
    }
    override fun onDestroy() {
        releasePlayer()
        // Release comes after releasePlayer, so the stop, the seek and the clearing of callbacks
        // act on a player that is not yet released.
        player.release()
        super.onDestroy()
    }
}
