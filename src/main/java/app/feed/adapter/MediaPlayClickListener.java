/*
 * Starts or pauses media in a post row when its play control is clicked. The post at the holder's
 * current position is routed by getPostMediaType(): "mp3" and "video" each pass an extension
 * check, and other types do nothing. Unsupported extensions are reported through onReplySubmitted.
 * Supported media treat the play button's visibility as the state, hiding it and calling play(),
 * or showing it and calling pause(), on the holder's playerHelper. For creator videos with ads,
 * the adapter's shared pendingPosition counter decides when a native ad replaces playback, and
 * holder.hasPlayed limits onLikeToggled to the first start.
 */
package app.feed.adapter;

import android.view.View;

import app.model.enums.AudioFormat;
import app.model.enums.VideoFormat;

import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaPlayClickListener implements View.OnClickListener {

    /**
     * The row whose playButton, playerHelper, hasPlayed flag and ad views this click reads and
     * changes.
     */
    public final PostAdapter.PostViewHolder holder;

    /**
     * Source of the posts list, the listener and the shared pendingPosition counter.
     */
    public final PostAdapter adapter;

    public MediaPlayClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        ExoPlayerViewHelper helper_surface;
        PostAdapter.PostViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;
        // A negative position is NO_POSITION and ends the click. Below,
        // getBindingAdapterPosition() is re-read for each posts.get call instead of being cached.
        if (postViewHolder.getBindingAdapterPosition() >= 0) {
            // Intrinsics.areEqual tolerates null, so a post with no media type fails this exact,
            // case-sensitive comparison and moves on to the "video" test.
            if (Intrinsics.areEqual(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaType(), "mp3")) {
                // StringsKt.equals with ignoreCase true makes "MP3" or "Wav" match. A null
                // extension matches none of the six and leaves supported false.
                String postExtension = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostExtension();
                boolean supported;
                AudioFormat mp3 = AudioFormat.MP3;
                // supported becomes true as soon as one StringsKt.equals check passes, tried in order
                // against mp3, aac, m4a, 3gp, wav and m4r. Later checks are skipped.
                if (!StringsKt.equals(postExtension, "mp3", true)) {
                    AudioFormat aac = AudioFormat.AAC;
                    if (!StringsKt.equals(postExtension, "aac", true)) {
                        AudioFormat m4a = AudioFormat.M4A;
                        if (!StringsKt.equals(postExtension, "m4a", true)) {
                            AudioFormat gp = AudioFormat.GP;
                            if (!StringsKt.equals(postExtension, "3gp", true)) {
                                AudioFormat wav = AudioFormat.WAV;
                                if (!StringsKt.equals(postExtension, "wav", true)) {
                                    AudioFormat m4r = AudioFormat.M4R;
                                    if (!StringsKt.equals(postExtension, "m4r", true)) {
                                        supported = false;
                                    } else {
                                        supported = true;
                                    }
                                } else {
                                    supported = true;
                                }
                            } else {
                                supported = true;
                            }
                        } else {
                            supported = true;
                        }
                    } else {
                        supported = true;
                    }
                } else {
                    supported = true;
                }
                // When supported is false, the whole toggle is skipped and only onReplySubmitted
                // below runs, with no view changes.
                if (supported) {
                    Intrinsics.stringPlus("helper_surface : ", postViewHolder.playerHelper);
                    // A visible play button (0 is View.VISIBLE) leads to the start path: the
                    // button is hidden (8 is View.GONE) and play() is called on a non-null
                    // playerHelper.
                    if (postViewHolder.playButton.getVisibility() == 0) {
                        postViewHolder.playButton.setVisibility(8);
                        helper_surface = postViewHolder.playerHelper;
                        // With a null playerHelper the button stays hidden, nothing plays and
                        // hasPlayed is untouched. The next click finds the button gone, shows it
                        // again and returns, and the click after that retries play().
                        if (helper_surface != null) {
                            helper_surface.play();
                            // onLikeToggled fires only on the first start through this holder
                            // while hasPlayed is false. After that, starts report nothing.
                            if (!postViewHolder.hasPlayed) {
                                postViewHolder.hasPlayed = true;
                                postAdapter.listener.onLikeToggled(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Otherwise the button is shown again, and pause() is called only when
                    // playerHelper is non-null and isPlaying() returns true.
                    postViewHolder.playButton.setVisibility(0);
                    helper_surface = postViewHolder.playerHelper;
                    // isPlaying() gates pause(), so a click while the player is stopped, or while
                    // playerHelper is null, only brings the button back.
                    if (helper_surface != null && helper_surface.isPlaying()) {
                        helper_surface = postViewHolder.playerHelper;
                        if (helper_surface == null) {
                            return;
                        }
                        helper_surface.pause();
                        return;
                    }
                    return;
                }
                // Reached for an mp3 post whose extension matched none of the six. The listener
                // gets the position and the media type, which here is "mp3", and no view is
                // changed.
                postAdapter.listener.onReplySubmitted(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaType());
            } else if (Intrinsics.areEqual(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaType(), "video")) {
                // bufferingBar is hidden before the extension is known, so it is gone even when
                // the post ends in onReplySubmitted.
                postViewHolder.bufferingBar.setVisibility(8);
                String postExtension2 = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostExtension();
                boolean supported;
                VideoFormat mov = VideoFormat.MOV;
                // Uses the same case-insensitive scheme as audio: mov, qt and mp4 are tried in
                // order, the first match sets supported, and null matches nothing.
                if (!StringsKt.equals(postExtension2, "mov", true)) {
                    VideoFormat qt = VideoFormat.QT;
                    if (!StringsKt.equals(postExtension2, "qt", true)) {
                        VideoFormat mp4 = VideoFormat.MP4;
                        if (!StringsKt.equals(postExtension2, "mp4", true)) {
                            supported = false;
                        } else {
                            supported = true;
                        }
                    } else {
                        supported = true;
                    }
                } else {
                    supported = true;
                }
                if (supported) {
                    new StringBuilder("helper_surface_video : ")
                            .append(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostShowAds()).append(" : ")
                            .append(postAdapter.pendingPosition).append(" : ")
                            .append(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isViewVideoAd()).append(" : ")
                            .append(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isShowVideo()).append(' ').toString();
                    // isCreator and getPostShowAds are nullable Integers, and the ad-aware path
                    // runs only when both are 1. Null, 0 or any other value falls through to the
                    // plain toggle after this block.
                    Integer isCreator = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isCreator();
                    if (isCreator != null && isCreator.intValue() == 1) {
                        Integer postShowAds = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostShowAds();
                        if (postShowAds != null && postShowAds.intValue() == 1) {
                            // isShowVideo marks a post as counted. The first click on a creator
                            // post with ads raises the adapter-wide pendingPosition, stores the
                            // mark, then reports the new count through onItemVisible. If the
                            // counter starts at 0, one click on each of three such posts takes it
                            // to 3, and the third click reaches the ad check below.
                            if (!postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isShowVideo()) {
                                postAdapter.pendingPosition++;
                                postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).setShowVideo(true);
                                postAdapter.listener.onItemVisible(postAdapter.pendingPosition);
                            }
                            // From the third counted video on, this post shows an ad instead of playing once
                            if (postAdapter.pendingPosition >= 3 && !postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isViewVideoAd()) {
                                // viewVideoAd is set before any view changes. While it stays true,
                                // later clicks on this post skip the ad check and use the toggle
                                // branches instead.
                                postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).setViewVideoAd(true);
                                // With the button visible, the row switches to ad mode: the video
                                // ad layout and its progress are shown, the post image and overlay
                                // are hidden, then loadNativeAd is handed the holder.
                                // playerHelper.play() is not called, yet the hasPlayed report
                                // still runs as on a normal start.
                                if (postViewHolder.playButton.getVisibility() == 0) {
                                    postViewHolder.playButton.setVisibility(8);
                                    postViewHolder.binding.videoAdLayout.setVisibility(0);
                                    postViewHolder.binding.postImage.setVisibility(8);
                                    postViewHolder.binding.videoAdProgress.setVisibility(0);
                                    postViewHolder.binding.overlayLayout.setVisibility(8);
                                    postViewHolder.getBindingAdapterPosition();
                                    postAdapter.loadNativeAd(postViewHolder);
                                    if (!postViewHolder.hasPlayed) {
                                        postViewHolder.hasPlayed = true;
                                        postAdapter.listener.onLikeToggled(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId());
                                        return;
                                    }
                                    return;
                                }
                                // If the button was already hidden when the threshold is reached,
                                // no ad is loaded. The post is still marked viewVideoAd, the
                                // button reappears and playback pauses if running, so later clicks
                                // on it skip the ad path while the mark stays set.
                                postViewHolder.playButton.setVisibility(0);
                                helper_surface = postViewHolder.playerHelper;
                                if (helper_surface != null && helper_surface.isPlaying()) {
                                    helper_surface = postViewHolder.playerHelper;
                                    if (helper_surface == null) {
                                        return;
                                    }
                                    helper_surface.pause();
                                    return;
                                }
                                return;
                            } else if (postViewHolder.playButton.getVisibility() == 0) {
                                postViewHolder.playButton.setVisibility(8);
                                helper_surface = postViewHolder.playerHelper;
                                if (helper_surface != null) {
                                    helper_surface.play();
                                    if (!postViewHolder.hasPlayed) {
                                        postViewHolder.hasPlayed = true;
                                        postAdapter.listener.onLikeToggled(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId());
                                        return;
                                    }
                                    return;
                                }
                                // With a null playerHelper nothing starts and hasPlayed stays
                                // false. The button remains hidden until the next click shows it.
                                Intrinsics.stringPlus("HELPER_SURFACE_: ", helper_surface);
                                return;
                            } else {
                                postViewHolder.playButton.setVisibility(0);
                                helper_surface = postViewHolder.playerHelper;
                                if (helper_surface != null && helper_surface.isPlaying()) {
                                    helper_surface = postViewHolder.playerHelper;
                                    if (helper_surface == null) {
                                        return;
                                    }
                                    helper_surface.pause();
                                    return;
                                }
                                return;
                            }
                        }
                    }
                    // Non-creator posts, and creator posts without ads, use the same toggle as
                    // audio, and the first play() on this holder while hasPlayed is false reports
                    // onLikeToggled.
                    if (postViewHolder.playButton.getVisibility() == 0) {
                        postViewHolder.playButton.setVisibility(8);
                        helper_surface = postViewHolder.playerHelper;
                        if (helper_surface != null) {
                            helper_surface.play();
                            if (!postViewHolder.hasPlayed) {
                                postViewHolder.hasPlayed = true;
                                postAdapter.listener.onLikeToggled(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId());
                                return;
                            }
                            return;
                        }
                        Intrinsics.stringPlus("HELPER_SURFACE_: ", helper_surface);
                        return;
                    }
                    postViewHolder.playButton.setVisibility(0);
                    helper_surface = postViewHolder.playerHelper;
                    if (helper_surface != null && helper_surface.isPlaying()) {
                        helper_surface = postViewHolder.playerHelper;
                        if (helper_surface == null) {
                            return;
                        }
                        helper_surface.pause();
                        return;
                    }
                    return;
                }
                // A video post with an unsupported extension is reported through onReplySubmitted
                // with its media type, which here is "video".
                postAdapter.listener.onReplySubmitted(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaType());
            }
        }
    }
}
