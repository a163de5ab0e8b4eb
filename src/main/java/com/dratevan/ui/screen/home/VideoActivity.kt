/*
 * Plays a single video from the "mediaUrl" extra in a player view sized from the "postWidth" and
 * "postHeight" extras. initializePlayer builds a SimpleExoPlayer and, when a URL is present,
 * prepares a source for it paused at savedPosition and registers this activity as its listener.
 * The lifecycle then drives playback: onResume sets playWhenReady and onPause clears it.
 * onPlayerStateChanged shows the progress bar while buffering and hides it when ready or ended.
 * Back and destroy release the player.
 */
package com.dratevan.ui.screen.home

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import app.databinding.PlayerBinding
import app.viewmodel.HomeViewModel

class VideoActivity : AppCompatActivity(), Player.Listener{

    /**
     * Built lazily on first use, so the context is only needed once a media source is created.
     */
    val dataSourceFactory: DataSource.Factory by lazy {
        DefaultDataSourceFactory(this, "exoplayer-sample")
    }

    lateinit var player: SimpleExoPlayer
    var savedPosition: Long = 0
    lateinit var binding: PlayerBinding
    var postWidth: Int = 0
    var postHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getSharedPreferences("Dratevan", Context.MODE_PRIVATE).edit().apply()
        val viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // The sizes are applied as pixels. A missing extra gives 0, which ConstraintLayout treats
        // as a match-constraint size, so the view fills its constraints.
        postWidth = intent.getIntExtra("postWidth",0)
        postHeight = intent.getIntExtra("postHeight",0)
        val params = binding.playerView.layoutParams as ConstraintLayout.LayoutParams
        params.width = postWidth
        params.height = postHeight
        binding.playerView.layoutParams = params
        initializePlayer()
    }

    fun initializePlayer() {
        // The player is assigned even when no "mediaUrl" extra exists. After this call player is
        // initialized, and the lifecycle methods that use it do not fail.
        player = SimpleExoPlayer.Builder(this).setTrackSelector(DefaultTrackSelector(this)).build()
        if (intent.hasExtra("mediaUrl")) {
            val videoUrl = intent.getStringExtra("mediaUrl")
            // message is built but not used
            "VIDEO_URL : $videoUrl"

            videoUrl?.let {
                val uri = Uri.parse(videoUrl)
                val mediaSource = buildMediaSource(uri, "default")

                // Both reset flags make each prepare start from a fresh position and state. The
                // seek that follows then places playback at savedPosition, which is 0 on a new
                // activity.
                player.prepare(mediaSource, true, true)
                binding.playerView.player = player
                player.seekTo(savedPosition)
                // Starts paused; onResume turns playback on once the activity is visible.
                player.playWhenReady = false
                player.addListener(this)
            }
        }
    }

    /**
     * Only the type "dash" selects a DASH source. Any other string, including the "default" that
     * initializePlayer passes, gives a progressive source.
     */
    private fun buildMediaSource(uri: Uri, type: String): MediaSource {
        return when (type) {
            "dash" ->
                DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            else ->
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Idle leaves the bar as it is. Buffering shows it, and ready or ended hide it, so the bar
        // is visible only while data is loading.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            Player.STATE_ENDED -> {
                binding.progressBar.visibility = View.INVISIBLE
            }
            Player.STATE_IDLE -> {
            }
            Player.STATE_READY -> {
                binding.progressBar.visibility = View.INVISIBLE
            }
        }
    }

    fun onSeekProcessed() {
    }

    override fun onBackPressed() {
        if (player != null) {
            player.playWhenReady = false
            player.stop()
            player.seekTo(0)
            savedPosition = player.currentPosition
            player.release()
            // Result code 503 is returned to the caller.
            setResult(503)
        }
        super.onBackPressed()
    }

    override fun onPlayerError(error: PlaybackException) {

    }

    override fun onStart() {
        super.onStart()
        // onCreate has already built the player, so this only builds one when none exists and
        // never replaces the current player.
        if (!::player.isInitialized) initializePlayer()
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = true
        player.playbackState
    }

    override fun onPause() {
        super.onPause()
        player.playWhenReady = false
        player.playbackState
    }

    override fun onDestroy() {
        if (::player.isInitialized) player.release()
        super.onDestroy()
    }

}
