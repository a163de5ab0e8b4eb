/*
 * Shows one post in full, with its media, like and view counts and comments, and lets the user
 * play audio or video, like, comment, reply, follow and open the post and comment menus. onCreate
 * binds the views by hand and, when the intent carries a post id, calls loadPostDetails, whose
 * success callback hands the post held by HomeViewModel to updatePostUi to lay out the header, the
 * media area by type, the counters and the comment list. Playback uses the single ExoPlayer kept
 * in player: a play tap builds it through initPlayer when it is null, and releasePlayer drops it
 * on reload, share, pause and back. The Chronometer timer stays in step with playback through
 * pausedElapsed and timerRunning. Results go back to the caller through setResult codes, and a
 * video play counter moves in through intent extras and out through result data, so that a native
 * video ad can appear after enough creator-video plays.
 */
package com.dratevan.ui.screen.home

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.ClientFactory
import app.util.ClientFactory.decodeText
import app.util.ClientFactory.hideKeyboard
import app.data.prefs.PreferenceStore
import app.model.enums.CommentAction
import app.model.enums.ContentType
import app.model.enums.CommentAction as CommentOperation
import app.main.databinding.ActivityPostDetailsBinding
import app.databinding.AlertDialogBinding
import app.feed.adapter.CommentAdapter
import app.feed.adapter.PostAdapter
import app.home.callbacks.AudioLayoutResizer
import app.home.callbacks.CommentLikeResultHandler
import app.main.ui.screen.home.CommentListResultHandler
import app.home.callbacks.PostDetailsCommentMenuListener
import app.home.callbacks.DeleteConfirmListener
import app.home.callbacks.DialogDismissClickListener
import app.home.callbacks.ImageHeightAdjuster
import app.home.callbacks.LoadingOverlayAltListener
import app.home.callbacks.LoadingOverlayListener
import app.home.callbacks.LoadingOverlayThirdListener
import app.home.callbacks.PlayerEventListener
import app.home.callbacks.PostAudioHeightUpdater
import app.home.callbacks.PostLikeResultHandler
import app.home.callbacks.PostMenuClickListener
import app.home.callbacks.PostNativeAdLoadedListener
import app.home.callbacks.ProfileImageLoadListener
import app.home.callbacks.ReplyMenuListener
import app.viewmodel.HomeViewModel
import post.media.MediaType
import app.ui.AppUtils
import app.ui.PostShareHelper
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Comment
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.ReplyComment
import com.dratevan.ui.screen.account.LoginActivity
import com.dratevan.ui.screen.other.MediaActivity
import com.dratevan.ui.screen.profile.OtherUserProfileActivity
import de.hdodenhof.circleimageview.CircleImageView
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlinx.coroutines.launch
import coil.load
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Clock

/**
 * Receives clicks for its own views through View.OnClickListener, and receives the comment
 * adapter's callbacks through PostAdapter.PostActionListener; several of those callbacks have
 * empty bodies.
 */
class PostDetailsActivity : AppCompatActivity(), View.OnClickListener, PostAdapter.PostActionListener {
    /**
     * Read for the login state, the current user id and the user's profile image; created in
     * onCreate before any click handler can run.
     */
    lateinit var session: PreferenceStore
    /**
     * Holds the post id, the loaded post and the network calls; the post is read both as
     * viewModel.post and through getCurrentPost().
     */
    lateinit var viewModel: HomeViewModel
    /**
     * Created in onCreate; each InProgress result shows it and hideProgress dismisses it, so it is
     * reused across requests rather than rebuilt.
     */
    var progressDialog: Dialog? = null
    lateinit var dialog: Dialog
    /**
     * Null until setupComments first runs, and replaced by a new adapter on each later call;
     * callers reach it with ?. so an update that arrives before comments exist only changes the
     * model lists.
     */
    var commentAdapter: CommentAdapter? = null

    /**
     * Null until initPlayer runs, and set back to null by releasePlayer.
     */
    var player: SimpleExoPlayer? = null
    /**
     * Parsed from postMediaUrl in updatePostUi; initPlayer reads it with !!, so starting playback
     * while it is null throws NullPointerException.
     */
    var mediaUri: Uri? = null
    /**
     * Milliseconds the chronometer had shown at its last pause; startTimer subtracts it from the
     * current clock so the display continues from there instead of restarting at zero.
     */
    var pausedElapsed: Long = 0L
    /**
     * Guards startTimer and pauseTimer, so a repeated call of either leaves the chronometer base
     * and pausedElapsed untouched.
     */
    var timerRunning = false

    /**
     * Assigned only inside loadVideoAd; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adLoader: AdLoader
    /**
     * Assigned by hand in onCreate from views looked up by id, not through the generated inflate
     * method.
     */
    lateinit var binding: ActivityPostDetailsBinding
    var nativeAd: NativeAd? = null

    /**
     * Counts creator-video plays across screens: it starts from the launching intent, toggleVideo
     * raises it and sets it back to 0 when an ad shows, and it is passed to the profile screen and
     * returned with result 112.
     */
    var videoPlayCounter = 0

    /**
     * Order matters here: the views are bound and the content view is set before the view model is
     * created and the post load starts, and the click listeners are wired last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // Inflated without a parent; the root only becomes the window content through
        // setContentView once every required child has been found.
        val view = inflater.inflate(R.layout.activity_post_details, null, false)

        // Binds every required view; the id of the first missing one is reported below
        val missingId: Int? = run {
            // Each lookup ends the run block early with the id it could not find, so only the
            // first missing view is reported and the binding is never built half-filled.
            val appBarHome = view.findViewById<AppBarLayout>(R.id.appBarHome) ?: return@run R.id.appBarHome
            val barrier = view.findViewById<Barrier>(R.id.barrier) ?: return@run R.id.barrier
            val clOverlay = view.findViewById<ConstraintLayout>(R.id.clOverlay) ?: return@run R.id.clOverlay
            val clPD = view.findViewById<ConstraintLayout>(R.id.clPD) ?: return@run R.id.clPD
            val clPDCommentSection = view.findViewById<ConstraintLayout>(R.id.clPDCommentSection)
                ?: return@run R.id.clPDCommentSection
            val clPDVideoAd = view.findViewById<ConstraintLayout>(R.id.clPDVideoAd) ?: return@run R.id.clPDVideoAd
            // The root is cast rather than looked up, and it fills two slots of the binding, root
            // and clRootPostDetails; a layout whose root is not a CoordinatorLayout fails here
            // with ClassCastException.
            val clRootPostDetails = view as CoordinatorLayout
            val cvPostDetails = view.findViewById<CardView>(R.id.cvPostDetails) ?: return@run R.id.cvPostDetails
            val edtPDComment = view.findViewById<EditText>(R.id.edtPDComment) ?: return@run R.id.edtPDComment
            val exoAudio = view.findViewById<PlayerView>(R.id.exoAudio) ?: return@run R.id.exoAudio
            val ivFullScreenPD = view.findViewById<ImageView>(R.id.ivFullScreenPD) ?: return@run R.id.ivFullScreenPD
            val ivLogo = view.findViewById<ImageView>(R.id.ivLogo) ?: return@run R.id.ivLogo
            val ivPDBack = view.findViewById<ImageView>(R.id.ivPDBack) ?: return@run R.id.ivPDBack
            val ivPDComment = view.findViewById<ImageView>(R.id.ivPDComment) ?: return@run R.id.ivPDComment
            val ivPDCommentUserProfile = view.findViewById<CircleImageView>(R.id.ivPDCommentUserProfile)
                ?: return@run R.id.ivPDCommentUserProfile
            val ivPDLike = view.findViewById<ImageView>(R.id.ivPDLike) ?: return@run R.id.ivPDLike
            val ivPDMenu = view.findViewById<ImageView>(R.id.ivPDMenu) ?: return@run R.id.ivPDMenu
            val ivPDProfile = view.findViewById<CircleImageView>(R.id.ivPDProfile) ?: return@run R.id.ivPDProfile
            val ivPDShare = view.findViewById<ImageView>(R.id.ivPDShare) ?: return@run R.id.ivPDShare
            val ivPDToolBarMenu = view.findViewById<ImageView>(R.id.ivPDToolBarMenu) ?: return@run R.id.ivPDToolBarMenu
            val ivPDView = view.findViewById<ImageView>(R.id.ivPDView) ?: return@run R.id.ivPDView
            val ivPostAudioPlayPause = view.findViewById<ImageView>(R.id.ivPostAudioPlayPause)
                ?: return@run R.id.ivPostAudioPlayPause
            val ivPostImage = view.findViewById<ImageView>(R.id.ivPostImage) ?: return@run R.id.ivPostImage
            val ivSearch = view.findViewById<ImageView>(R.id.ivSearch) ?: return@run R.id.ivSearch
            val ivSendComment = view.findViewById<ImageView>(R.id.ivSendComment) ?: return@run R.id.ivSendComment
            val ivSound = view.findViewById<ImageView>(R.id.ivSound) ?: return@run R.id.ivSound
            val layoutPostDetail = view.findViewById<ConstraintLayout>(R.id.layoutPostDetail)
                ?: return@run R.id.layoutPostDetail
            val llPostDetailsLikeSection = view.findViewById<ConstraintLayout>(R.id.llPostDetailsLikeSection)
                ?: return@run R.id.llPostDetailsLikeSection
            val mediaPDTime = view.findViewById<Chronometer>(R.id.mediaPDTime) ?: return@run R.id.mediaPDTime
            val pbCover = view.findViewById<ProgressBar>(R.id.pbCover) ?: return@run R.id.pbCover
            val pbVideo = view.findViewById<ProgressBar>(R.id.pbVideo) ?: return@run R.id.pbVideo
            val pbVideoAd = view.findViewById<ProgressBar>(R.id.pbVideoAd) ?: return@run R.id.pbVideoAd
            val postPDNativeAdView = view.findViewById<TemplateView>(R.id.postPDNativeAdView)
                ?: return@run R.id.postPDNativeAdView
            val rvPDComments = view.findViewById<RecyclerView>(R.id.rvPDComments) ?: return@run R.id.rvPDComments
            val separator = view.findViewById<View>(R.id.separator) ?: return@run R.id.separator
            val srlPD = view.findViewById<SwipeRefreshLayout>(R.id.srlPD) ?: return@run R.id.srlPD
            val toolBarHome = view.findViewById<Toolbar>(R.id.toolBarHome) ?: return@run R.id.toolBarHome
            val tvDot = view.findViewById<ImageView>(R.id.tvDot) ?: return@run R.id.tvDot
            val tvPDCommentCounter = view.findViewById<TextView>(R.id.tvPDCommentCounter)
                ?: return@run R.id.tvPDCommentCounter
            val tvPDCommentsOutOf = view.findViewById<TextView>(R.id.tvPDCommentsOutOf)
                ?: return@run R.id.tvPDCommentsOutOf
            val tvPDDescription = view.findViewById<TextView>(R.id.tvPDDescription) ?: return@run R.id.tvPDDescription
            val tvPDLike = view.findViewById<TextView>(R.id.tvPDLike) ?: return@run R.id.tvPDLike
            val tvPDTime = view.findViewById<TextView>(R.id.tvPDTime) ?: return@run R.id.tvPDTime
            val tvPDTitle = view.findViewById<TextView>(R.id.tvPDTitle) ?: return@run R.id.tvPDTitle
            val tvPDUserLocation = view.findViewById<TextView>(R.id.tvPDUserLocation)
                ?: return@run R.id.tvPDUserLocation
            val tvPDUserName = view.findViewById<TextView>(R.id.tvPDUserName) ?: return@run R.id.tvPDUserName
            val tvPDViewCounter = view.findViewById<TextView>(R.id.tvPDViewCounter) ?: return@run R.id.tvPDViewCounter
            val tvPDViewMoreComments = view.findViewById<TextView>(R.id.tvPDViewMoreComments)
                ?: return@run R.id.tvPDViewMoreComments
            val tvToolBarLogin = view.findViewById<TextView>(R.id.tvToolBarLogin) ?: return@run R.id.tvToolBarLogin

            // Arguments are positional and must follow the parameter order of
            // ActivityPostDetailsBinding exactly; swapping two views of the same type would
            // compile but bind the wrong widget.
            binding = ActivityPostDetailsBinding(
                clRootPostDetails, appBarHome, barrier, clOverlay, clPD, clPDCommentSection,
                clPDVideoAd, clRootPostDetails, cvPostDetails, edtPDComment, exoAudio,
                ivFullScreenPD, ivLogo, ivPDBack, ivPDComment, ivPDCommentUserProfile,
                ivPDLike, ivPDMenu, ivPDProfile, ivPDShare, ivPDToolBarMenu,
                ivPDView, ivPostAudioPlayPause, ivPostImage, ivSearch, ivSendComment,
                ivSound, layoutPostDetail, llPostDetailsLikeSection, mediaPDTime,
                pbCover, pbVideo, pbVideoAd, postPDNativeAdView, rvPDComments, separator,
                srlPD, toolBarHome, tvDot, tvPDCommentCounter,
                tvPDCommentsOutOf, tvPDDescription, tvPDLike, tvPDTime, tvPDTitle,
                tvPDUserLocation, tvPDUserName, tvPDViewCounter, tvPDViewMoreComments, tvToolBarLogin
            )
            // Reached only when every lookup succeeded, so a null result means the binding has
            // been assigned.
            null
        }
        if (missingId != null) {
            // getResourceName gives the full package:type/entry name, which makes the exception
            // point at the exact view id missing from the layout.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Safe to read binding here because the throw above leaves onCreate whenever it was not
        // assigned.
        setContentView(binding.root)

        // The view model comes from a provider scoped to this activity, so the same HomeViewModel
        // instance and its loaded post survive a configuration change.
        session = PreferenceStore(this@PostDetailsActivity)
        viewModel = ViewModelProvider(this@PostDetailsActivity).get(HomeViewModel::class.java)

        // A post is only loaded when the extra is present; without "postId" the screen stays as
        // inflated and viewModel.postId keeps whatever it already held.
        if (intent.hasExtra("postId")) {
            viewModel.postId = intent.getIntExtra("postId", 0)
            loadPostDetails()
        }

        // Defaults to 0 when the caller passes no counter, so the ad rule in toggleVideo then
        // needs three new creator-video plays.
        videoPlayCounter = intent.getIntExtra("videoPlayCounter", 0)
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Created once and reused; every InProgress branch below shows this same dialog.
        progressDialog = ClientFactory.createProgressDialog(this@PostDetailsActivity)

        // All these views share this activity as their listener; onClick tells them apart by
        // comparing the clicked view against the binding fields.
        binding.ivPDProfile.setOnClickListener(this)
        binding.tvPDUserName.setOnClickListener(this)
        binding.ivPDMenu.setOnClickListener(this)
        binding.ivPDBack.setOnClickListener(this)
        binding.ivPDLike.setOnClickListener(this)
        binding.ivPDShare.setOnClickListener(this)
        binding.ivPDToolBarMenu.setOnClickListener(this)
        binding.tvPDViewMoreComments.setOnClickListener(this)
        binding.ivSendComment.setOnClickListener(this)
        binding.ivSound.setOnClickListener(this)
        binding.ivPostImage.setOnClickListener(this)
        binding.ivFullScreenPD.setOnClickListener(this)
        binding.ivPostAudioPlayPause.setOnClickListener(this)

        // The player's surface view can be null depending on the PlayerView surface type, hence
        // the safe call; a tap on it toggles playback through onClick.
        binding.exoAudio.videoSurfaceView?.setOnClickListener(this)
        binding.exoAudio.setOnClickListener(this)
        // A pull to refresh runs the full load again, which also resets the timer and releases any
        // player before the new request.
        binding.srlPD.setOnRefreshListener {
            loadPostDetails()
        }
    }

    /**
     * Dispatches on view identity in a fixed chain; several branches read getCurrentPost()!!, so a
     * tap before the post has loaded throws NullPointerException.
     */
    override fun onClick(view: View) {
        if (view == binding.ivPDProfile || view == binding.tvPDUserName) {
            // Opens the author's profile for a result under request code 155 and passes the
            // current play counter; onActivityResult handles what comes back.
            startActivityForResult(
                Intent(this@PostDetailsActivity,
                    OtherUserProfileActivity::class.java)
                    .putExtra("id", viewModel.getCurrentPost()!!.userId)
                    .putExtra("videoPlayCounter", videoPlayCounter),
                155
            )
        }
        else if (view == binding.ivPDBack) {
            onBackPressed()
        }
        else if (view == binding.ivPDMenu) {

            // The menu is anchored at the three-dot icon and aligned to its end edge.
            val popup = PopupMenu(this@PostDetailsActivity, binding.ivPDMenu, Gravity.END)
            popup.inflate(R.menu.menu_post)

            // The menu depends on ownership: the author of the post sees edit and delete, and any
            // other user sees report and follow instead.
            val userId = viewModel.getCurrentPost()!!.userId
            if (userId == session.getUserId()) {
                popup.menu.findItem(R.id.edit).isVisible = true
                popup.menu.findItem(R.id.delete).isVisible = true
                popup.menu.findItem(R.id.report).isVisible = false
                popup.menu.findItem(R.id.followUnfollow).isVisible = false
            } else {
                popup.menu.findItem(R.id.edit).isVisible = false
                popup.menu.findItem(R.id.delete).isVisible = false
                popup.menu.findItem(R.id.report).isVisible = true
                popup.menu.findItem(R.id.followUnfollow).isVisible = true
            }

            // The label follows userIsFollowed: 1 gives unfollow and 0 gives follow, and any other
            // value keeps the title declared in the menu resource.
            viewModel.getCurrentPost()?.let {
                if (it.userIsFollowed == 1) {
                    popup.menu.findItem(R.id.followUnfollow).setTitle(R.string.unFollow)
                } else if (it.userIsFollowed == 0) {
                    popup.menu.findItem(R.id.followUnfollow).setTitle(R.string.follow)
                }
            }

            // The chosen menu item is handled by PostMenuClickListener, which receives this
            // activity.
            popup.setOnMenuItemClickListener(PostMenuClickListener(this@PostDetailsActivity))
            popup.show()
        }
        else if (view == binding.ivPostImage) {
            // Tapping the media area does different things by type: an image opens MediaActivity
            // with the post URL, while audio and video start or pause in place. A type matching
            // none of the three does nothing.
            if (viewModel.getCurrentPost()!!.postMediaType == MediaType.POST_IMAGE.value) {
                startActivity(Intent(this@PostDetailsActivity, MediaActivity::class.java).putExtra("mediaUrl", viewModel.getCurrentPost()!!.postMediaUrl))
            } else if (viewModel.getCurrentPost()!!.postMediaType == MediaType.POST_AUDIO.value) {
                toggleAudio()
            } else if (viewModel.getCurrentPost()!!.postMediaType == MediaType.POST_VIDEO.value) {
                toggleVideo()
            }
        }
        else if (view == binding.ivPDLike) {
            // The last argument is the state to reach, not the current one: a post with isLiked 0
            // sends true and a post with isLiked 1 sends false. A null post also sends false.
            handleLike(viewModel.getCurrentPost(), 0, CommentAction.POST, viewModel.getCurrentPost()?.isLiked == 0)
        }
        else if (view == binding.ivPDShare) {
            // The player is released while the share sheet is up, so playback stops, and the next
            // play tap builds a new player from the start.
            hideKeyboard(this@PostDetailsActivity)
            PostShareHelper.sharePost(this@PostDetailsActivity, viewModel.getCurrentPost()!!)
            releasePlayer()
        }
        else if (view == binding.tvPDViewMoreComments) {
            hideKeyboard(this@PostDetailsActivity)
            // The expanded flag lives on the post, so it survives adapter rebuilds; the adapter is
            // rebuilt with either the whole list or only the first comment, and the label is
            // updated to match.
            viewModel.getCurrentPost()!!.isExpanded = !viewModel.getCurrentPost()!!.isExpanded
            setupComments(viewModel.getCurrentPost()!!, viewModel.getCurrentPost()!!.isExpanded)
            updateViewMoreText()
        }
        else if (view == binding.ivSendComment) {
            hideKeyboard(this@PostDetailsActivity)
            // Goes through the same path the comment adapter uses, with source and all comment and
            // reply ids set to 0 and the text trimmed; login and empty-text checks happen inside.
            onPostOptionSelected(0, viewModel.getCurrentPost()!!.id, 0, 0, 0, 0,
                binding.edtPDComment.text.toString().trim(), CommentOperation.ADD_COMMENT)
            // The field is cleared at once, whatever the outcome of the request.
            binding.edtPDComment.text.clear()
        }
        else if (view == binding.ivFullScreenPD) {
            // Any visible progress dialog is dismissed before the full-screen player opens with
            // the current post URL.
            hideProgress()
            openVideoPlayer()
        }
        else if (view == binding.ivPostAudioPlayPause) {
            playVideoOrAudio()
        }
        else if (view == binding.exoAudio.videoSurfaceView) {
            playVideoOrAudio()
        }
    }

    /**
     * Does nothing when the post is null or is neither audio nor video.
     */
    private fun playVideoOrAudio() {
        if (viewModel.getCurrentPost()?.postMediaType == MediaType.POST_AUDIO.value) {
            toggleAudio()
        }
        else if (viewModel.getCurrentPost()?.postMediaType == MediaType.POST_VIDEO.value) {
            toggleVideo()
        }
    }

    /**
     * Starts, pauses or creates playback for an audio post and swaps the picture between the cover
     * and an animated placeholder; unsupported formats only get a red snackbar.
     */
    private fun toggleAudio() {
        val extension = viewModel.getCurrentPost()?.postExtension
        // The extension is compared without case, so "M4A" passes; a null extension matches none
        // of the names and falls through to the error snackbar.
        if (extension.equals("mp3", true) || extension.equals("aac", true) ||
            extension.equals("m4a", true) || extension.equals("3gp", true) ||
            extension.equals("wav", true) || extension.equals("m4r", true)) {
            // With an existing player only playWhenReady is flipped, so the position is kept; with
            // none, initPlayer builds one that starts at once.
            if (player != null) {
                if (player!!.playWhenReady) {
                    player?.playWhenReady = false
                    player?.playbackState
                    pauseTimer()
                    val imageView = binding.ivPostImage
                    // On pause the cover returns in place of the animated placeholder, with the
                    // default audio cover shown while it loads.
                    val cover = viewModel.getCurrentPost()?.postMediaCover
                    imageView.load(cover) {
                        placeholder(R.drawable.ic_mp3_default_cover)
                    }
                    binding.ivPostAudioPlayPause.visibility = View.VISIBLE
                } else {
                    // On resume the play button is hidden and the timer continues from
                    // pausedElapsed.
                    binding.ivPostAudioPlayPause.visibility = View.GONE
                    player?.playWhenReady = true
                    startTimer()
                    // Glide plays the animated placeholder in the image view while audio is
                    // playing.
                    Glide.with(this).asGif().load(R.drawable.placeholder_audio).into(binding.ivPostImage)
                    player?.playbackState
                }
            } else {
                initPlayer()
            }
        } else {
            // Shown for any extension outside the audio list; no player is created.
            val snackbar = Snackbar.make(binding.root, getString(R.string.can_not_play_audio), Snackbar.LENGTH_SHORT)
            snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
            snackbar.show()
        }
    }

    /**
     * Same toggle for video, with an extra path for creator posts that show ads, where a native
     * video ad can replace playback.
     */
    private fun toggleVideo() {
        val extension = viewModel.getCurrentPost()?.postExtension
        // Only mov, qt and mp4 extensions, compared without case, are played; anything else,
        // including null, shows the error snackbar.
        if (extension.equals("mov", true) || extension.equals("qt", true) || extension.equals("mp4", true)) {
            // The ad path applies only when the post is from a creator and allows ads; all other
            // videos go straight to the plain toggle below.
            if (viewModel.getCurrentPost()!!.isCreator == 1) {
                if (viewModel.getCurrentPost()!!.postShowAds == 1) {
                    // isShowVideo makes the counter rise once per post on this screen, so pausing
                    // and resuming the same video does not count again.
                    if (!viewModel.getCurrentPost()!!.isShowVideo) {
                        videoPlayCounter++
                        viewModel.getCurrentPost()!!.isShowVideo = true
                    }
                    // Every third video of a creator post shows a video ad once
                    if (videoPlayCounter >= 3 && !viewModel.getCurrentPost()!!.isViewVideoAd) {
                        // Example: a counter of 2 arrives from the intent and the first play of
                        // this post raises it to 3, so the image and overlay are hidden, the ad
                        // area shows and the counter returns to 0. isViewVideoAd then keeps this
                        // post from showing the ad a second time.
                        viewModel.getCurrentPost()!!.isViewVideoAd = true
                        binding.ivPostImage.visibility = View.GONE
                        binding.clOverlay.visibility = View.GONE
                        binding.clPDVideoAd.visibility = View.VISIBLE
                        videoPlayCounter = 0
                        loadVideoAd()
                    } else {
                        // Below the ad threshold, or once the ad has been seen, the video toggles
                        // exactly as in the plain path.
                        if (player != null) {
                            if (player!!.playWhenReady) {
                                player?.playWhenReady = false
                                player?.playbackState
                                pauseTimer()
                                binding.ivPostAudioPlayPause.visibility = View.VISIBLE
                            } else {
                                binding.ivPostAudioPlayPause.visibility = View.GONE
                                player?.playWhenReady = true
                                startTimer()
                                player?.playbackState
                            }
                        } else {
                            initPlayer()
                        }
                    }
                    // After each toggle on the ad path, result 112 is set with the current
                    // counter, so the caller can carry it on to its next screen.
                    val data = Intent()
                    data.putExtra("videoPlayCounter", videoPlayCounter)
                    setResult(112, data)
                    // Returns so that the plain toggle below does not flip playWhenReady a second
                    // time.
                    return
                }
            }
            // Plain toggle: an existing player is paused or resumed in place together with the
            // timer, and a missing one is built and started.
            if (player != null) {
                if (player!!.playWhenReady) {
                    player?.playWhenReady = false
                    player?.playbackState
                    pauseTimer()
                    binding.ivPostAudioPlayPause.visibility = View.VISIBLE
                } else {
                    binding.ivPostAudioPlayPause.visibility = View.GONE
                    player?.playWhenReady = true
                    startTimer()
                    player?.playbackState
                }
            } else {
                initPlayer()
            }
        } else {
            // Shown for video extensions outside the accepted three; no player is created.
            val snackbar = Snackbar.make(binding.root, getString(R.string.can_not_play_video), Snackbar.LENGTH_SHORT)
            snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
            snackbar.show()
        }
    }

    /**
     * Asks the user to confirm; Yes hands the post id, comment id, type and success message to
     * DeleteConfirmListener, and No goes to DialogDismissClickListener.
     */
    fun showConfirmDialog(
        title: String,
        message: String,
        postId: Int,
        type: Int,
        commentId: Int,
        successMsg: String
    ) {
        // A new dialog is built on each call, styled with the custom alert theme.
        val dialog = Dialog(this@PostDetailsActivity, R.style.CustomAlertDialog)

        // The title feature has to be removed before setContentView, and setCancelable(false)
        // means the back key and outside taps do not close it, so only the two buttons remain.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)

        // Inflated without a parent, so the layout params come from the setLayout call below.
        dialog.setContentView(AlertDialogBinding.inflate(LayoutInflater.from(this@PostDetailsActivity)).root)
        // Sets a full-width, content-height window; this is done after setContentView because the
        // window sizing belongs to the attached content.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        (dialog.findViewById<View>(R.id.tvDialogTitle) as TextView).text = title
        (dialog.findViewById<View>(R.id.tvDialogMessage) as TextView).text = message
        (dialog.findViewById<View>(R.id.btnYes) as TextView).setOnClickListener(DeleteConfirmListener(this,
            successMsg,
            postId,
            commentId,
            dialog,
            type))
        (dialog.findViewById<View>(R.id.btnNo) as TextView).setOnClickListener(DialogDismissClickListener(dialog))
        // The button listeners set above receive this dialog instance.
        dialog.show()
    }

    /**
     * Sends a follow (1) or unfollow (0) for the post's author; on success it updates
     * userIsFollowed, shows a green snackbar and reports the new state with result 301.
     */
    fun handleFollow(isFollowing: Boolean) {
        // Reads viewModel.post with !!, so it requires a loaded post.
        val userId = viewModel.post!!.userId
        viewModel.followUser(
            if (isFollowing) 1 else 0,
            userId
        ) { result ->
            when (result) {
                is APIResult.Success<*> -> {
                    // On success the progress dialog closes before the snackbar appears.
                    hideProgress()
                    if (isFollowing) {
                        // First and last names are joined and trimmed, so "Ana" with an empty last
                        // name becomes "Ana" with no trailing space.
                        val message = getString(R.string.following_success_msg,
                            "${viewModel.post?.userFirstName} ${viewModel.post?.userLastName}".trim())
                        val snackbar = Snackbar.make(binding.clRootPostDetails, message, Snackbar.LENGTH_LONG)
                        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        // Padding is removed and the text allows three lines so that long names
                        // fit inside the snackbar.
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                        snackbar.show()
                        viewModel.post?.userIsFollowed = 1
                    } else {
                        val message = getString(R.string.unfollowing_success_msg,
                            "${viewModel.post?.userFirstName} ${viewModel.post?.userLastName}".trim())
                        val snackbar = Snackbar.make(binding.clRootPostDetails, message, Snackbar.LENGTH_LONG)
                        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                        snackbar.show()
                        viewModel.post?.userIsFollowed = 0
                    }

                    // Result 301 carries the new follow flag and the author id, so the caller can
                    // update the same author on other posts.
                    val data = Intent()
                    data.putExtra("followUnfollowPostDetail", viewModel.post?.userIsFollowed)
                    data.putExtra("id", viewModel.post?.userId)
                    setResult(301, data)
                }
                is APIResult.Failure -> hideProgress()
                // Every request shows the shared progress dialog while it is in progress.
                APIResult.InProgress -> progressDialog?.show()
            }
        }
    }

    /**
     * Loads or reloads the post whose id is held in the view model, and redraws the whole screen
     * from the result.
     */
    fun loadPostDetails() {
        hideKeyboard(this@PostDetailsActivity)

        // The timer reset and the player release come first, so time and playback from the
        // previous content never carry into the reloaded post.
        resetTimer()
        releasePlayer()

        // The id is read once, before the coroutine starts.
        val postId = viewModel.postId
        // One callback receives progress, success and failure; on success it reads the post from
        // viewModel.post rather than from the result, and a null post hides the detail layout.
        val callback: (APIResult<*>) -> Unit = { result ->
            when (result) {
                is APIResult.Success<*> -> {
                    hideProgress()
                    val post = viewModel.post
                    if (post != null) {
                        updatePostUi(post)
                    } else {
                        binding.layoutPostDetail.visibility = View.GONE
                    }
                }

                is APIResult.Failure -> {
                    // On failure the detail layout is hidden and the server message is shown in
                    // red.
                    binding.layoutPostDetail.visibility = View.GONE
                    hideProgress()
                    val snackbar = Snackbar.make(binding.clPD, result.message.toString(), Snackbar.LENGTH_SHORT)
                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                    snackbar.show()
                }

                APIResult.InProgress -> progressDialog?.show()
            }
        }
        // The request runs in the view model's coroutine scope, and its outcome arrives only
        // through the callback above.
        viewModel.scope.launch { viewModel.loadPost(postId, callback) }
    }

    /**
     * Fills the header, title and description, the media area chosen by type, the counters, the
     * commenter avatar and the comments, and then asks for a fresh comment list.
     */
    private fun updatePostUi(post: Post) {
        binding.layoutPostDetail.visibility = View.VISIBLE
        // A null or empty thumbnail shows the default profile icon; otherwise the URL is loaded
        // with ProfileImageLoadListener attached.
        if (post.userProfileThumb.isNullOrEmpty()) {
            val profileView = binding.ivPDProfile
            profileView.load(R.drawable.ic_profile) {
                placeholder(R.drawable.ic_profile)
            }
        } else {
            val profileView = binding.ivPDProfile
            profileView.load(post.userProfileThumb) {
                placeholder(R.drawable.ic_profile)
                listener(ProfileImageLoadListener(this, this))
            }
        }
        // Author name and relative time are built by AppUtils from the post fields.
        binding.tvPDUserName.text = AppUtils.joinWithSpace(post.userFirstName.toString(), post.userLastName.toString())
        binding.tvPDTime.text = AppUtils.formatTimeAgo(this, post.postCreatedAt)
        // With a location, the dot separator shows, the time gets 8dp of right padding and the
        // location 8dp of left padding around the dot; the top padding is 3dp in both cases.
        if (post.postLocation.length > 0) {
            binding.tvPDUserLocation.text = decodeText(post.postLocation).trim()
            binding.tvDot.visibility = View.VISIBLE
            binding.tvPDTime.setPadding(0, AppUtils.dpToPx(3, this), AppUtils.dpToPx(8, this), 0)
            binding.tvPDUserLocation.setPadding(AppUtils.dpToPx(8, this), AppUtils.dpToPx(3, this), 0, 0)
        } else {
            // Without a location the old text is cleared and the dot is hidden, so a reused layout
            // shows nothing left over from an earlier post.
            binding.tvPDUserLocation.text = ""
            binding.tvDot.visibility = View.GONE
            binding.tvPDUserLocation.setPadding(0, AppUtils.dpToPx(3, this), 0, 0)
            binding.tvPDTime.setPadding(0, AppUtils.dpToPx(3, this), 0, 0)
        }
        binding.tvPDTitle.text = decodeText(post.postTitle).trim()
        // A null or empty description hides its view and clears the text.
        if (post.postDescription.isNullOrEmpty()) {
            binding.tvPDDescription.visibility = View.GONE
            binding.tvPDDescription.text = ""
        } else {
            binding.tvPDDescription.visibility = View.VISIBLE
            // The length is measured on the trimmed raw text before decoding: 81 characters goes
            // through the read-more helper, while 80 is shown in full.
            if (post.postDescription!!.trim().length > 80) {
                AppUtils.applyLongReadMore(decodeText(post.postDescription!!).trim(), binding.tvPDDescription, this)
            } else {
                binding.tvPDDescription.text = decodeText(post.postDescription!!).trim()
            }
        }

        // Branches on the raw type strings; a type other than these four leaves the media views as
        // they were.
        when (post.postMediaType) {
            "mp3" -> {
                // Audio: the URI is stored, the player views are shown, the full-screen button is
                // hidden and any running player is stopped.
                mediaUri = post.postMediaUrl?.let { Uri.parse(it) }
                showMediaViews()
                binding.ivFullScreenPD.visibility = View.GONE
                player?.stop()
                player?.playWhenReady = false
                player?.playbackState
                // The height updates are queued with View.post, so they run later on the main
                // thread, after the views have been attached and measured.
                binding.ivPostImage.post(PostAudioHeightUpdater(post, this))
                binding.exoAudio.post(AudioLayoutResizer(this))
                // Without a cover, the default audio art is stretched with FIT_XY; with one, the
                // cover is center-cropped and LoadingOverlayListener follows the load.
                if (post.postMediaCover.isNullOrEmpty()) {
                    binding.ivPostImage.scaleType = ImageView.ScaleType.FIT_XY
                    val imageView = binding.ivPostImage
                    imageView.load(R.drawable.ic_mp3_default_cover) {
                        placeholder(R.drawable.ic_mp3_default_cover)
                    }
                } else {
                    binding.ivPostImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    val imageView = binding.ivPostImage
                    imageView.load(post.postMediaCover) {
                        listener(LoadingOverlayListener(this@PostDetailsActivity))
                        placeholder(R.drawable.ic_mp3_default_cover)
                    }
                }
                val playView = binding.ivPostAudioPlayPause
                // The button is reset to the play icon, because nothing plays until the user taps
                // it.
                playView.load(R.drawable.ic_play)
            }

            "video" -> {
                // Video: the player views are shown, the URI is stored and a player that is
                // playing is stopped.
                showMediaViews()
                mediaUri = post.postMediaUrl?.let { Uri.parse(it) }
                // The player is only stopped, not released, so it keeps its media until the next
                // release.
                if (player != null && player!!.isPlaying) {
                    player!!.stop()
                }
                // The cover and the height adjustments are applied only when a cover exists; a
                // null cover leaves the image view as it was.
                if (post.postMediaCover != null) {
                    binding.ivPostImage.post(ImageHeightAdjuster(post, this))
                    binding.exoAudio.post(PostAudioHeightUpdater(post, this))
                    val imageView = binding.ivPostImage
                    imageView.load(post.postMediaCover) {
                        listener(LoadingOverlayAltListener(this@PostDetailsActivity))
                    }
                }
            }
            "image" -> {
                // Image: the player is released, since an image post has nothing to play.
                releasePlayer()
                if (!viewModel.post?.postMediaType.isNullOrEmpty()) {
                    when (viewModel.post?.postMediaType) {
                        "mp3" -> {}
                        "video" -> binding.ivPostImage.visibility = View.GONE
                        "image" -> {}
                        "text" -> {}
                    }
                }
                // Every playback control is hidden, and the card, overlay and image are shown.
                binding.exoAudio.visibility = View.GONE
                binding.ivSound.visibility = View.GONE
                binding.ivPostAudioPlayPause.visibility = View.GONE
                binding.pbVideo.visibility = View.GONE
                binding.mediaPDTime.visibility = View.GONE
                binding.cvPostDetails.visibility = View.VISIBLE
                binding.clOverlay.visibility = View.VISIBLE
                binding.ivPostImage.visibility = View.VISIBLE
                // The picture comes from postMediaUrl itself rather than from a cover, with the
                // height adjusted after layout.
                if (post.postMediaUrl != null) {
                    binding.ivPostImage.post(ImageHeightAdjuster(post, this))
                    val imageView = binding.ivPostImage
                    imageView.load(post.postMediaUrl) {
                        listener(LoadingOverlayThirdListener(this@PostDetailsActivity))
                    }
                }
            }
            "text" -> {
                // Text: the player is released and the whole media card is hidden.
                releasePlayer()
                binding.mediaPDTime.visibility = View.GONE
                binding.ivFullScreenPD.visibility = View.GONE
                binding.cvPostDetails.visibility = View.GONE
                binding.clOverlay.visibility = View.GONE
            }
        }

        // The icon follows isLiked == 1; the counters that follow show null as 0 and any negative
        // value as "0", so -2 is displayed as "0".
        updateLikeState(post, post.isLiked == 1)
        if ((post.totalPostLikeCounter ?: 0) >= 0) {
            binding.tvPDLike.text = (post.totalPostLikeCounter ?: 0).toString()
        } else {
            binding.tvPDLike.text = "0"
        }
        if ((post.totalPostViewCounter ?: 0) >= 0) {
            binding.tvPDViewCounter.text = (post.totalPostViewCounter ?: 0).toString()
        } else {
            binding.tvPDViewCounter.text = "0"
        }
        updateCommentCount()
        // A blank stored image shows the default icon next to the comment box; otherwise the
        // user's own picture is loaded there.
        if (session.getProfileImage().toString().trim().isEmpty()) {
            val profileView = binding.ivPDCommentUserProfile
            profileView.load(R.drawable.ic_profile) {
                placeholder(R.drawable.ic_profile)
            }
        } else {
            val profileView = binding.ivPDCommentUserProfile
            val profileImage = session.getProfileImage().toString().trim()
            profileView.load(profileImage) {
                placeholder(R.drawable.ic_profile)
            }
        }
        // Builds the comment list from the post held by the view model.
        updateComments(viewModel.post!!)
        // Set again for every type, so image and text posts also leave mediaUri pointing at their
        // URL, or null when there is none.
        mediaUri = post.postMediaUrl?.let { Uri.parse(it) }

        // Asks for the post's comments by id; the fetched list is handled by
        // CommentListResultHandler.
        viewModel.loadComments(post.id.toString(), CommentListResultHandler(this))
    }

    /**
     * Closes the shared progress dialog and stops the swipe-refresh spinner; nothing happens once
     * the activity is finishing or when the dialog is not showing.
     */
    fun hideProgress() {
        if (!isFinishing) {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
                binding.srlPD.isRefreshing = false
            }
        }
    }

    /**
     * Opens a comment's media in VideoActivity with the given size; an empty URL does nothing.
     */
    override fun onCommentAction(transitionType: Int, mediaUrl: String, isVideo: Boolean, height: Int, width: Int) {
        hideKeyboard(this@PostDetailsActivity)
        if (mediaUrl.length > 0) {
            startActivity(
                Intent(this@PostDetailsActivity,
                    VideoActivity::class.java).putExtra("mediaUrl", mediaUrl)
                    .putExtra("postHeight", height)
                    .putExtra("postWidth", width))
        }

    }

    /**
     * Opens the post video in full screen, using the player view's current height and width as the
     * size; a null or empty URL does nothing.
     */
    fun openVideoPlayer() {
        val mediaUrl = viewModel.post?.postMediaUrl
        if (!mediaUrl.isNullOrEmpty()) {
            startActivity(
                Intent(this@PostDetailsActivity,
                    VideoActivity::class.java).putExtra("mediaUrl", mediaUrl)
                    .putExtra("postHeight", binding.exoAudio.height).putExtra("postWidth", binding.exoAudio.width))
        }
    }

    /**
     * Single entry point for adding and editing comments and replies. A logged-out user is sent to
     * the login screen, and operations without a branch are ignored.
     */
    override fun onPostOptionSelected(
        source: Int,
        postId: Int,
        commentPosition: Int,
        commentId: Int,
        replyPosition: Int,
        replyId: Int,
        text: String,
        operation: CommentOperation
    ) {
        hideKeyboard(this@PostDetailsActivity)
        // The login check comes first, so no request is sent without a session.
        if (session.isLoggedIn()) {
            when (operation) {
                CommentOperation.ADD_COMMENT -> {
                    // Text that is empty after trimming shows a red snackbar and sends no request.
                    if (text.trim().isEmpty()) {
                        val snackbar = Snackbar.make(binding.clPD, getString(R.string.err_comment_required), Snackbar.LENGTH_SHORT)
                        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else {
                        // A top-level comment passes 0 as the third argument, while replies pass
                        // the parent comment id there.
                        viewModel.postComment(postId, commentId, 0, text) { result ->
                            when (result) {
                                is APIResult.Success<*> -> {
                                    // A post without a list gets one, and the new comment goes to
                                    // index 0, so it is also the single comment shown when the
                                    // list is collapsed.
                                    if (viewModel.post?.commentList == null) {
                                        viewModel.post?.commentList = ArrayList()
                                    }
                                    // The adapter is notified and then rebuilt through
                                    // updateComments, which also refreshes the view-more controls.
                                    viewModel.post?.commentList?.add(0, result.data as Comment)
                                    commentAdapter?.notifyDataSetChanged()
                                    updateComments(viewModel.post!!)
                                    // Total counter covers comments and their replies
                                    val post = viewModel.post!!
                                    // The counter is recounted from the lists rather than
                                    // increased by one: 3 comments with 2, 0 and 1 replies give 3
                                    // + 3 = 6.
                                    var commentCount = post.commentList?.size ?: 0
                                    for (comment in post.commentList ?: ArrayList()) {
                                        commentCount += comment.replyList?.size ?: 0
                                    }
                                    post.totalPostCommentCounter = commentCount
                                    updateCommentCount()
                                    hideProgress()
                                    val snackbar = Snackbar.make(binding.clPD, result.message.toString(), Snackbar.LENGTH_LONG)
                                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                    snackbar.view.setPadding(0, 0, 0, 0)
                                    textView.maxLines = 3
                                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                    snackbar.show()
                                    // Result 500 is set after every successful change, so the
                                    // caller knows the post's comments changed.
                                    setResult(500)
                                }
                                is APIResult.Failure -> {
                                    hideProgress()
                                    val snackbar = Snackbar.make(binding.clPD, result.message.toString(), Snackbar.LENGTH_SHORT)
                                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                    snackbar.show()
                                }
                                APIResult.InProgress -> progressDialog?.show()
                            }
                        }
                    }
                }

                CommentOperation.EDIT_COMMENT -> {
                    if (text.trim().isEmpty()) {
                        val snackbar = Snackbar.make(binding.clPD, getString(R.string.err_comment_required), Snackbar.LENGTH_SHORT)
                        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else {
                        viewModel.postComment(postId, commentId, 0, text) { result ->
                            when (result) {
                                is APIResult.Success<*> -> {
                                    // Finds the edited comment by id and copies in the new text,
                                    // stopping at the first match; if no id matches, nothing
                                    // changes.
                                    val size = viewModel.post!!.commentList!!.size
                                    for (index in 0 until size) {
                                        if (viewModel.post!!.commentList!![index].id == commentId) {
                                            val comment = viewModel.post!!.commentList!![index]
                                            comment.comment = (result.data as Comment).comment
                                            viewModel.post!!.commentList!![index].operationType = (result.data as Comment).operationType
                                            viewModel.post!!.commentList!![index].operationType = "comment_add"
                                            break
                                        }
                                    }
                                    // The adapter gets the full list when expanded, or a one-item
                                    // list holding the first comment when collapsed, and then
                                    // redraws.
                                    commentAdapter?.let {
                                        it.comments = if (viewModel.post!!.isExpanded) viewModel.post!!.commentList!! else arrayListOf(viewModel.post!!.commentList!![0])
                                        it.notifyDataSetChanged()
                                    }
                                    hideProgress()
                                    val snackbar = Snackbar.make(binding.clPD, result.message.toString(), Snackbar.LENGTH_LONG)
                                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                    snackbar.view.setPadding(0, 0, 0, 0)
                                    textView.maxLines = 3
                                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                    snackbar.show()
                                    setResult(500)
                                }
                                is APIResult.Failure -> {
                                    hideProgress()
                                    val snackbar = Snackbar.make(binding.clPD, result.message.toString(), Snackbar.LENGTH_SHORT)
                                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                    snackbar.show()
                                }
                                APIResult.InProgress -> progressDialog?.show()
                            }
                        }
                    }
                }

                // Adds a reply under the comment at commentPosition, updates the counters and
                // shows a confirmation.
                CommentOperation.ADD_REPLY -> {
                    if (text.trim().isEmpty()) {
                        val snackbar = Snackbar.make(binding.clPD, getString(R.string.err_reply_required), Snackbar.LENGTH_SHORT)
                        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else {
                        // For replies the reply id and the parent comment id both go to the same
                        // postComment call used for comments.
                        viewModel.postComment(postId, replyId, commentId, text) { result ->
                            when (result) {
                                is APIResult.Success<*> -> {
                                    // The reply returned by the server is wrapped and put at the
                                    // top of that comment's reply list in the adapter, and only
                                    // that row is redrawn.
                                    commentAdapter?.let {
                                        val reply = ReplyComment(result.data as Comment)
                                        it.comments[commentPosition].replyList!!.add(0, reply)
                                        it.notifyItemChanged(commentPosition)
                                    }
                                    // The reply at replyPosition and its parent are marked as
                                    // added in the view model's list.
                                    val replyList = viewModel.post!!.commentList!![commentPosition].replyList
                                    val reply = replyList?.get(replyPosition)
                                    reply?.operationType = "reply_add"
                                    viewModel.post!!.commentList!![commentPosition].operationType = "comment_add"
                                    // Same recount as for a new comment, so the total includes the
                                    // new reply.
                                    val post = viewModel.post!!
                                    var commentCount = post.commentList?.size ?: 0
                                    for (comment in post.commentList ?: ArrayList()) {
                                        commentCount += comment.replyList?.size ?: 0
                                    }
                                    post.totalPostCommentCounter = commentCount
                                    updateCommentCount()
                                    hideProgress()
                                    val snackbar = Snackbar.make(binding.clPD, getString(R.string.reply_added_message), Snackbar.LENGTH_LONG)
                                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                    snackbar.view.setPadding(0, 0, 0, 0)
                                    textView.maxLines = 3
                                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                    snackbar.show()
                                    setResult(500)
                                }
                                is APIResult.Failure -> {
                                    hideProgress()
                                    val snackbar = Snackbar.make(binding.clPD, result.message.toString(), Snackbar.LENGTH_SHORT)
                                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                    snackbar.show()
                                }
                                APIResult.InProgress -> progressDialog?.show()
                            }
                        }
                    }
                }

                // Replaces a reply in place and redraws the parent's row.
                CommentOperation.EDIT_REPLY -> {
                    if (text.trim().isEmpty()) {
                        val snackbar = Snackbar.make(binding.clPD, getString(R.string.err_reply_required), Snackbar.LENGTH_SHORT)
                        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else {
                        // Uses the same arguments as adding a reply, with the reply id identifying
                        // what is edited.
                        viewModel.postComment(postId, replyId, commentId, text) { result ->
                            when (result) {
                                is APIResult.Success<*> -> {
                                    // The reply at replyPosition and its parent are marked as
                                    // added before the adapter is updated.
                                    val replyList = viewModel.post!!.commentList!![commentPosition].replyList
                                    val reply = replyList?.get(replyPosition)
                                    reply?.operationType = "reply_add"
                                    viewModel.post!!.commentList!![commentPosition].operationType = "comment_add"
                                    // The parent is found by comment id in the adapter list, and
                                    // its reply at replyPosition is replaced by the server's
                                    // version.
                                    commentAdapter?.let { adapter ->
                                        val updatedReply = ReplyComment(result.data as Comment)
                                        val size = adapter.comments.size
                                        for (index in 0 until size) {
                                            if (adapter.comments[index].id == commentId) {
                                                adapter.comments[index].replyList!![replyPosition] = updatedReply
                                                break
                                            }
                                        }
                                        adapter.notifyItemChanged(commentPosition)
                                    }
                                    hideProgress()
                                    val snackbar = Snackbar.make(binding.clPD, getString(R.string.reply_update_message), Snackbar.LENGTH_LONG)
                                    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                    snackbar.view.setPadding(0, 0, 0, 0)
                                    textView.maxLines = 3
                                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                    snackbar.show()
                                    setResult(500)
                                }
                                is APIResult.Failure -> {
                                    hideProgress()
                                    val snackbar = Snackbar.make(binding.clPD, result.message.toString(), Snackbar.LENGTH_SHORT)
                                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                    snackbar.show()
                                }
                                APIResult.InProgress -> progressDialog?.show()
                            }
                        }
                    }
                }

                else -> {}
            }
        } else {
            // The login screen opens with "login" set to "home".
            startActivity(Intent(this@PostDetailsActivity, LoginActivity::class.java).putExtra("login", "home"))
        }
    }

    /**
     * Builds a new player for mediaUri, attaches it to the player view and starts playback as soon
     * as it is ready; callers check that player is null before calling.
     */
    fun initPlayer() {
        binding.pbVideo.visibility = View.VISIBLE
        binding.ivPostAudioPlayPause.visibility = View.GONE
        val initialBitrates = SparseArray<Long>()
        val clock = Clock.DEFAULT
        // The bandwidth estimate uses a sliding window with maximum weight 2000 and is not reset
        // when the network type changes.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(this).setSlidingWindowMaxWeight(2000).setClock(clock).setResetOnNetworkTypeChange(false).build()
        binding.exoAudio.requestFocus()
        // In order, the arguments are the library's minimum buffered time before raising quality
        // (10000 ms), maximum before lowering (25000 ms), minimum kept after a discard (25000 ms),
        // the bandwidth fraction (0.7), the buffered fraction (0.75) and the clock.
        val trackSelectionFactory = AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.7f, 0.75f, clock)
        // Each call creates a new player and overwrites the field, so any earlier instance has to
        // be released first.
        player = SimpleExoPlayer.Builder(this).setTrackSelector(DefaultTrackSelector(this, trackSelectionFactory)).setBandwidthMeter(bandwidthMeter).build()
        // Media is streamed over HTTP as a single progressive file with the given user agent.
        val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent("exoplayer_video")
        val extractorsFactory = DefaultExtractorsFactory()
        // Throws NullPointerException if mediaUri was never set.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(mediaUri!!))

        binding.exoAudio.setPlayer(player)
        // The media source resets the position to the start, and playWhenReady true makes playback
        // begin once it is prepared and buffered.
        player?.setMediaSource(mediaSource, true)
        player?.prepare()
        player?.playWhenReady = true
        player?.let {
            // Playback events go to PlayerEventListener, which receives this activity.
            val listener = PlayerEventListener(this)
            it.addListener(listener)
        }

        // Audio keeps the image view visible so the cover stays on screen; video hides it so the
        // player surface can be seen.
        if (viewModel.post!!.postMediaType == "mp3") {
            binding.ivPostImage.visibility = View.VISIBLE
        } else {
            binding.ivPostImage.visibility = View.GONE
        }
    }

    /**
     * Safe to call repeatedly: the null check makes the second and later calls do nothing.
     */
    fun releasePlayer() {
        // The player is released and the reference cleared, so the next play builds a new one.
        if (player != null) {
            player!!.playWhenReady = false
            player!!.stop()
            player!!.seekTo(player!!.currentPosition)
            player!!.release()
            player = null
        }
    }

    /**
     * Shows the play button once playback has ended; the timer stops and starts over at 00:00.
     */
    fun showPlayerControls() {
        pauseTimer()
        resetTimer()
        binding.ivPostAudioPlayPause.visibility = View.VISIBLE
    }

    fun resetTimer() {
        // The chronometer stops, the display restarts at 00:00 and any stored pause time is
        // dropped.
        binding.mediaPDTime.stop()
        timerRunning = false
        binding.mediaPDTime.base = SystemClock.elapsedRealtime()
        pausedElapsed = 0L
    }

    /**
     * Example: started at a clock of 10,000 ms and paused at 25,000 gives pausedElapsed 15,000;
     * resuming at 40,000 sets the base to 25,000, so the display continues at 15 seconds.
     */
    fun startTimer() {
        if (!timerRunning) {
            // The base is moved back by the time already played, so the chronometer counts on from
            // the paused value.
            binding.mediaPDTime.base = SystemClock.elapsedRealtime() - pausedElapsed

            binding.mediaPDTime.start()
            timerRunning = true
        }
    }

    /**
     * Does nothing when the timer is not running, so pausing twice keeps the first stored value.
     */
    fun pauseTimer() {
        if (timerRunning) {
            binding.mediaPDTime.stop()
            // The time shown so far is kept for the next startTimer.
            pausedElapsed = SystemClock.elapsedRealtime() - binding.mediaPDTime.base
            timerRunning = false
        }
    }

    /**
     * Shows the post's total comment count, with a null count as 0 and a negative one as "0".
     */
    fun updateCommentCount() {
        val postCount = viewModel.post?.totalPostCommentCounter ?: 0
        if (postCount >= 0)
            binding.tvPDCommentCounter.text = postCount.toString()
        else
            binding.tvPDCommentCounter.text = "0"
    }

    /**
     * Sets the full-screen button and time visibility by type, then shows the card, player view
     * and play button and hides the loading bar for every type.
     */
    fun showMediaViews() {
        if (!viewModel.post?.postMediaType.isNullOrEmpty()) {
            when (viewModel.post?.postMediaType) {
                "mp3" -> {
                    binding.ivPostImage.visibility = View.VISIBLE
                    binding.ivFullScreenPD.visibility = View.GONE
                    binding.mediaPDTime.visibility = View.VISIBLE
                }
                "video" -> {
                    binding.ivPostImage.visibility = View.VISIBLE
                    binding.ivFullScreenPD.visibility = View.VISIBLE
                    binding.mediaPDTime.visibility = View.VISIBLE
                }
                "image" -> {
                    binding.ivFullScreenPD.visibility = View.GONE
                    binding.mediaPDTime.visibility = View.GONE
                }
                "text" -> {
                    binding.ivFullScreenPD.visibility = View.GONE
                    binding.mediaPDTime.visibility = View.GONE
                }
            }
        }

        // These four settings apply whatever the type, even when the type is empty or unknown.
        binding.cvPostDetails.visibility = View.VISIBLE
        binding.exoAudio.visibility = View.VISIBLE
        binding.ivPostAudioPlayPause.visibility = View.VISIBLE
        binding.pbVideo.visibility = View.GONE
    }

    /**
     * Rebuilds the comment list from scratch with a new layout manager and adapter, so scroll
     * position and row state start over.
     */
    fun setupComments(data: Post, isExpanded: Boolean) {
        binding.rvPDComments.layoutManager = LinearLayoutManager(this@PostDetailsActivity, LinearLayoutManager.VERTICAL, false)
        // The collapsed list is a new one-item list holding the first comment, and it reads
        // element 0 with !!, so the post needs at least one comment.
        commentAdapter = CommentAdapter(this@PostDetailsActivity, 0, data.id,
            viewModel.post!!.userId, if (isExpanded) data.commentList else arrayListOf(data.commentList!![0]), this)

        binding.rvPDComments.adapter = commentAdapter
        // A fresh recycled-view pool keeps this list from reusing row views with any other list.
        binding.rvPDComments.setRecycledViewPool(RecyclerView.RecycledViewPool())
    }

    /**
     * Decides whether the comment list and its view-more controls show, then rebuilds the list.
     */
    fun updateComments(post: Post) {
        val comments = post.commentList
        val commentCount = comments?.size ?: 0

        if (commentCount > 0) {
            binding.rvPDComments.visibility = View.VISIBLE
            // View more and the out-of text appear only with two or more comments; a single
            // comment shows without them, and none hides the list.
            if (post.commentList!!.size > 1) {
                binding.tvPDViewMoreComments.visibility = View.VISIBLE
                binding.tvPDCommentsOutOf.visibility = View.VISIBLE
            } else {
                binding.tvPDViewMoreComments.visibility = View.GONE
                binding.tvPDCommentsOutOf.visibility = View.GONE
            }

            // The adapter follows the post's current expanded state.
            setupComments(post, post.isExpanded)
            // Scrolls to the top, where a newly added comment sits at index 0.
            binding.rvPDComments.scrollToPosition(0)
            updateViewMoreText()
        } else {
            binding.rvPDComments.visibility = View.GONE
            binding.tvPDViewMoreComments.visibility = View.GONE
            binding.tvPDCommentsOutOf.visibility = View.GONE
        }
    }

    /**
     * Sends a like or unlike for the post, or for the comment at index; isLiked is the state to
     * reach. Any other type is ignored, and a logged-out user goes to the login screen.
     */
    fun handleLike(
        post: Post?,
        index: Int,
        type: CommentAction,
        isLiked: Boolean
    ) {
        if (session.isLoggedIn()) {
            when (type) {
                CommentAction.POST -> {
                    // The result handler is given the target state, so it can update the post and
                    // the icon on success.
                    viewModel.likePost(post!!.id, isLiked, PostLikeResultHandler(this, isLiked))
                }

                CommentAction.COMMENT -> {
                    // Looks up the comment by index in the view model's full list, not in the
                    // adapter's shown list.
                    viewModel.likeComment(viewModel.post!!.commentList!![index].id, isLiked,
                        CommentLikeResultHandler(this, index, isLiked))
                }

                else -> {}
            }
        } else {
            // The login screen opens with "login" set to "home".
            startActivity(Intent(this@PostDetailsActivity, LoginActivity::class.java).putExtra("login", "home"))
        }
    }

    /**
     * Sets the like count, with null as 0, and picks the filled or outline heart from isLiked.
     */
    fun updateLikeState(post: Post, isLiked: Boolean) {
        binding.tvPDLike.text = (post.totalPostLikeCounter ?: 0).toString()
        if (isLiked) {
            binding.ivPDLike.setImageResource(R.drawable.ic_like_filed)
        } else {
            binding.ivPDLike.setImageResource(R.drawable.ic_like)
        }
    }

    /**
     * Handles a comment like from the adapter; only COMMENT is acted on, and a logged-out user is
     * sent to login.
     */
    override fun onLikeClicked(
        source: Int,
        userId: Int,
        position: Int,
        commentId: Int,
        type: ContentType,
        isLiked: Boolean
    ) {
        if (session.isLoggedIn()) {
            when (type) {
                ContentType.COMMENT -> {
                    // position indexes the view model's full comment list.
                    viewModel.likeComment(viewModel.post!!.commentList!![position].id, isLiked) { result ->
                        when (result) {
                            is APIResult.Success<*> -> {
                                // On success the comment's state and count are changed locally
                                // instead of being fetched again.
                                val comment = viewModel.post?.commentList?.get(position)
                                comment?.isLiked = if (isLiked) 1 else 0
                                val likedComment = viewModel.post!!.commentList!![position]
                                // Liking adds one to a null-as-0 count; unliking subtracts one and
                                // clamps at zero, so 0 becomes -1 and then 0.
                                if (isLiked) {
                                    likedComment.totalCommentsLikes = (likedComment.totalCommentsLikes ?: 0) + 1
                                } else {
                                    likedComment.totalCommentsLikes = (likedComment.totalCommentsLikes ?: 0) - 1
                                    if (likedComment.totalCommentsLikes!! < 0) {
                                        likedComment.totalCommentsLikes = 0
                                    }
                                }
                                // Rebuilds the adapter contents, either the full list or the first
                                // comment alone, so the new count and icon show.
                                commentAdapter?.let {
                                    it.comments = if (viewModel.post!!.isExpanded) viewModel.post!!.commentList!! else arrayListOf(viewModel.post!!.commentList!![0])
                                    it.notifyDataSetChanged()
                                }
                                hideProgress()
                                val message = getString(if (isLiked) R.string.comment_like else R.string.comment_dislike)
                                val snackbar = Snackbar.make(binding.clPD, message, Snackbar.LENGTH_LONG)
                                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                snackbar.view.setPadding(0, 0, 0, 0)
                                textView.maxLines = 3
                                snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.green))
                                snackbar.show()
                                setResult(500)
                            }
                            is APIResult.Failure -> {
                                hideProgress()
                                val snackbar = Snackbar.make(binding.clPD, result.message.toString(), Snackbar.LENGTH_SHORT)
                                snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                snackbar.show()
                            }
                            APIResult.InProgress -> progressDialog?.show()
                        }
                    }
                }

                else -> {}
            }
        } else {
            startActivity(Intent(this@PostDetailsActivity, LoginActivity::class.java).putExtra("login", "home"))
        }
    }

    /**
     * Sets the toggle label and the shown-out-of-total text from the post's expanded flag.
     */
    fun updateViewMoreText() {
        val post = viewModel.post
        if (post?.isExpanded ?: false) {
            binding.tvPDViewMoreComments.text = resources.getString(R.string.view_less_comments)
            // Expanded with 5 comments gives the arguments 5 and 5.
            binding.tvPDCommentsOutOf.text = resources.getString(R.string.post_comments_out_of,
                viewModel.post?.commentList?.size, viewModel.post?.commentList?.size)
        } else {
            // Collapsed with 5 comments gives 1 and 5, since only the first comment shows.
            binding.tvPDViewMoreComments.text = getText(R.string.view_more_comments)
            binding.tvPDCommentsOutOf.text = resources.getString(R.string.post_comments_out_of,
                1, viewModel.post?.commentList?.size)
        }
    }

    /**
     * Requests one native ad for the ad unit id stored in the string resources; a loaded ad is
     * handed to PostNativeAdLoadedListener.
     */
    fun loadVideoAd() {
        // The ad's video starts with sound on.
        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        // A new loader is built on each call; the ad listener overrides nothing, so load failures
        // cause no action here.
        adLoader = AdLoader.Builder(
            this@PostDetailsActivity,
            getString(R.string.ad_mob_video_id)
        ).forNativeAd(PostNativeAdLoadedListener(this)).withAdListener(object : AdListener() {})
            .withNativeAdOptions(adOptions).build()

        // A default request with no extra targeting.
        val request = AdRequest.Builder().build()
        adLoader.loadAd(request)
    }

    /**
     * Reacts to screens opened for a result; request and result codes not listed below are
     * ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 123 opens the home screen and closes this one, whatever the result code.
        if (requestCode == 123) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        } else if (requestCode == 155) {

            // Request 155 with RESULT_OK reloads the post and marks the result 500 so the caller
            // refreshes too.
            if (resultCode == Activity.RESULT_OK) {
                loadPostDetails()
                setResult(500)
            } else if (resultCode == 112) {
                // With result 112 the counter from the profile screen replaces the local one, and
                // the same data is passed back up.
                if (data != null) {
                    videoPlayCounter = data.getIntExtra("videoPlayCounter", 0)
                }
                setResult(112, data)

            } else if (resultCode == 601) {
                // Result 601 is passed up and this screen closes.
                setResult(601)
                finish()
            }
        } else if (requestCode == 202) {
            // Request 202 reloads only when RESULT_OK comes with data. It returns the saved post
            // under "model" with result 500.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    loadPostDetails()
                    val data1 = Intent()
                    // The saved post is taken from the returned extra, or from the view model when
                    // the extra is missing.
                    data1.putExtra("model", data.getParcelableExtra<Post>("post") ?: viewModel.post)
                    setResult(500, data1)
                }
            }
        }
    }

    /**
     * Playback is released after the default back handling and the screen then finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        releasePlayer()
        finish()
    }

    /**
     * Playback never continues in the background: leaving the foreground releases the player and
     * resets the timer.
     */
    override fun onPause() {
        super.onPause()
        releasePlayer()
        player = null
        resetTimer()
        // The image view returns so that the cover shows; the next play tap builds a new player
        // and starts from the beginning.
        binding.ivPostImage.visibility = View.VISIBLE
    }

    override fun onPostClicked(post: Post) {
        // Not used in PostDetailsActivity
    }

    override fun onPostMenuClicked(
        anchor: View,
        source: Int,
        itemPosition: Int,
        postId: Int,
        commentPosition: Int,
        commentId: Int
    ) {
        val popup = PopupMenu(this@PostDetailsActivity, anchor, Gravity.END)
        popup.inflate(R.menu.menu_post)
        popup.menu.findItem(R.id.report).isVisible = false
        popup.menu.findItem(R.id.followUnfollow).isVisible = false
        // Report and follow are hidden for comments. The remaining menu_post items go to
        // PostDetailsCommentMenuListener with the comment position and id.
        popup.setOnMenuItemClickListener(PostDetailsCommentMenuListener(this@PostDetailsActivity, commentPosition, commentId))
        popup.show()
    }

    override fun onCommentMenuClicked(anchor: View, source: Int, type: Int, commentId: Int, targetId: Int, itemPosition: Int, replyId: Int, replyPosition: Int) {
        val popup = PopupMenu(this@PostDetailsActivity, anchor, Gravity.END)
        popup.inflate(R.menu.menu_post)
        popup.menu.findItem(R.id.report).isVisible = false
        popup.menu.findItem(R.id.followUnfollow).isVisible = false
        // Reply menus use the same menu with report and follow hidden. The target, item position
        // and reply id go to ReplyMenuListener.
        popup.setOnMenuItemClickListener(ReplyMenuListener(this@PostDetailsActivity, targetId, itemPosition, replyId))
        popup.show()
    }

    override fun onLikeToggled(type: Int, position: Int) {
        // Not used in PostDetailsActivity
    }

    override fun onCommentLiked(source: Int, type: Int, position: Int) {
        // Not used in PostDetailsActivity
    }

    override fun onReplySubmitted(source: Int, text: String) {
        // Not used in PostDetailsActivity
    }

    override fun onUserClicked(anchor: View, source: Int, type1: Int, type2: Int) {
        // Not used in PostDetailsActivity
    }

    /**
     * Opens the given user's profile under request code 155 with the current play counter, the
     * same way as tapping the post header.
     */
    override fun onViewMoreClicked(userId: Int) {
        startActivityForResult(Intent(this@PostDetailsActivity, OtherUserProfileActivity::class.java)
            .putExtra("id", userId).putExtra("videoPlayCounter", videoPlayCounter),
            155)
    }

    override fun onPostEdited(position: Int, post: Post) {
        // Not used in PostDetailsActivity
    }

    override fun onItemVisible(position: Int) {
        // Not used in PostDetailsActivity
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
