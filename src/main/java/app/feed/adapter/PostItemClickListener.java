/*
 * Handles a tap on a feed post by branching on the media type of the post at the holder's current
 * adapter position. Image posts go straight to the adapter's listener. Audio and video posts with
 * a recognised extension toggle inline playback through the holder's ExoPlayerViewHelper, and the
 * play button's visibility stands in for the play/pause state. Other extensions are reported
 * through onReplySubmitted. Video posts by a creator with ads enabled also advance the
 * adapter-wide pendingPosition counter and may swap the player for a native ad. The posts list,
 * the listener and that counter all live on the adapter and are read and changed here.
 */
package app.feed.adapter;

import android.view.View;

import app.model.enums.AudioFormat;
import app.model.enums.VideoFormat;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PostItemClickListener implements View.OnClickListener {
    /**
     * The holder whose position is read on every tap; its play button, player helper and binding
     * are the views this listener toggles.
     */
    public final PostAdapter.PostViewHolder holder;
    /**
     * Supplies the posts list, the listener that receives every callback, and the pendingPosition
     * counter that all holders share.
     */
    public final PostAdapter adapter;

    @Override
    public final void onClick(View view) {
        PostAdapter.PostViewHolder holder = this.holder;
        PostAdapter adapter = this.adapter;
        // getBindingAdapterPosition() is -1 (RecyclerView.NO_POSITION) while the holder has no
        // bound position, so such taps do nothing. Each later access re-reads the position instead
        // of caching it.
        if (holder.getBindingAdapterPosition() >= 0) {
            // Media types are compared exactly, so "Image" would not match. A post whose type is
            // none of "image", "mp3" or "video" is ignored.
            if (Intrinsics.areEqual(adapter.posts.get(holder.getBindingAdapterPosition()).getPostMediaType(), "image")) {
                // Image posts start no playback: the whole post object is handed over and the
                // handler returns.
                adapter.listener.onPostClicked(adapter.posts.get(holder.getBindingAdapterPosition()));
                return;
            }
            if (Intrinsics.areEqual(adapter.posts.get(holder.getBindingAdapterPosition()).getPostMediaType(), "mp3")) {
                String postExtension = adapter.posts.get(holder.getBindingAdapterPosition()).getPostExtension();
                // Only these extensions are played inline; anything else is passed on to the listener
                boolean isSupportedAudio;
                // Extensions are compared ignoring case, so "MP3" or "M4a" count as supported. A
                // null extension matches none and goes to onReplySubmitted.
                AudioFormat mp3Format = AudioFormat.MP3;
                // Each nested test moves to the next only on a mismatch. For example, "WAV" fails
                // the mp3, aac, m4a and 3gp tests, then matches at the wav test and sets the flag
                // to true.
                if (!StringsKt.equals(postExtension, "mp3", true)) {
                    AudioFormat aacFormat = AudioFormat.AAC;
                    if (!StringsKt.equals(postExtension, "aac", true)) {
                        AudioFormat m4aFormat = AudioFormat.M4A;
                        if (!StringsKt.equals(postExtension, "m4a", true)) {
                            AudioFormat gpFormat = AudioFormat.GP;
                            if (!StringsKt.equals(postExtension, "3gp", true)) {
                                AudioFormat wavFormat = AudioFormat.WAV;
                                if (!StringsKt.equals(postExtension, "wav", true)) {
                                    AudioFormat m4rFormat = AudioFormat.M4R;
                                    isSupportedAudio = StringsKt.equals(postExtension, "m4r", true);
                                } else {
                                    isSupportedAudio = true;
                                }
                            } else {
                                isSupportedAudio = true;
                            }
                        } else {
                            isSupportedAudio = true;
                        }
                    } else {
                        isSupportedAudio = true;
                    }
                } else {
                    isSupportedAudio = true;
                }
                if (isSupportedAudio) {
                    // The play button's visibility is the toggle state: 0 is VISIBLE and 8 is
                    // GONE. If the button is visible, the tap hides it and calls play(). If it is
                    // hidden, the tap shows it and calls pause() only when isPlaying() returns true.
                    if (holder.playButton.getVisibility() == 0) {
                        holder.playButton.setVisibility(8);
                        ExoPlayerViewHelper playerHelper = holder.playerHelper;
                        // A holder with no helper still has its button hidden, so the next tap
                        // takes the show branch and nothing ever plays.
                        if (playerHelper != null) {
                            playerHelper.play();
                        }
                    } else {
                        holder.playButton.setVisibility(0);
                        ExoPlayerViewHelper playerHelper = holder.playerHelper;
                        if (playerHelper != null && playerHelper.isPlaying()) {
                            ExoPlayerViewHelper currentHelper = holder.playerHelper;
                            if (currentHelper != null) {
                                currentHelper.pause();
                            }
                        }
                    }
                } else {
                    // Unrecognised audio extensions pass the position and the media type string,
                    // here "mp3", to onReplySubmitted instead of playing.
                    adapter.listener.onReplySubmitted(holder.getBindingAdapterPosition(), adapter.posts.get(holder.getBindingAdapterPosition()).getPostMediaType());
                }
            } else if (Intrinsics.areEqual(adapter.posts.get(holder.getBindingAdapterPosition()).getPostMediaType(), "video")) {
                // The buffering bar is hidden on every video tap, before any playback decision and
                // even for unsupported extensions.
                holder.bufferingBar.setVisibility(8);
                String postExtension2 = adapter.posts.get(holder.getBindingAdapterPosition()).getPostExtension();
                boolean isSupportedVideo;
                VideoFormat movFormat = VideoFormat.MOV;
                // Only mov, qt and mp4 (in any case) are handled inline. Anything else goes to
                // onReplySubmitted.
                if (!StringsKt.equals(postExtension2, "mov", true)) {
                    VideoFormat qtFormat = VideoFormat.QT;
                    if (!StringsKt.equals(postExtension2, "qt", true)) {
                        VideoFormat mp4Format = VideoFormat.MP4;
                        // For example, "MP4" misses the mov and qt tests and matches here, giving
                        // true, while "avi" gives false.
                        isSupportedVideo = StringsKt.equals(postExtension2, "mp4", true);
                    } else {
                        isSupportedVideo = true;
                    }
                } else {
                    isSupportedVideo = true;
                }
                if (isSupportedVideo) {
                    // isCreator() and getPostShowAds() are nullable Integers. A null or any value
                    // other than 1 skips the ad path and falls through to the plain toggle further
                    // down.
                    Integer creator = adapter.posts.get(holder.getBindingAdapterPosition()).isCreator();
                    if (creator != null && creator.intValue() == 1) {
                        Integer postShowAds = adapter.posts.get(holder.getBindingAdapterPosition()).getPostShowAds();
                        if (postShowAds != null && postShowAds.intValue() == 1) {
                            // isShowVideo makes each post count once. The adapter-wide
                            // pendingPosition rises by one per post, and the new count is passed
                            // to onItemVisible.
                            if (!adapter.posts.get(holder.getBindingAdapterPosition()).isShowVideo()) {
                                // For example, with pendingPosition at 2, a first tap on a new
                                // eligible post raises it to 3 and reports 3, and the check below
                                // then allows the ad on this same tap.
                                adapter.pendingPosition++;
                                adapter.posts.get(holder.getBindingAdapterPosition()).setShowVideo(true);
                                adapter.listener.onItemVisible(adapter.pendingPosition);
                            }
                            // After three watched videos a native ad is shown once for this post
                            if (adapter.pendingPosition >= 3 && !adapter.posts.get(holder.getBindingAdapterPosition()).isViewVideoAd()) {
                                // The flag is set before the checks below. If the button is
                                // visible but the helper is null, the button is hidden, no ad
                                // loads, and later taps on this post skip the ad branch.
                                adapter.posts.get(holder.getBindingAdapterPosition()).setViewVideoAd(true);
                                if (holder.playButton.getVisibility() == 0) {
                                    holder.playButton.setVisibility(8);
                                    if (holder.playerHelper != null) {
                                        // The ad layout and its progress spinner replace the post
                                        // image and overlay before loadNativeAd is asked to fill
                                        // the holder.
                                        holder.binding.videoAdLayout.setVisibility(0);
                                        holder.binding.postImage.setVisibility(8);
                                        holder.binding.videoAdProgress.setVisibility(0);
                                        holder.binding.overlayLayout.setVisibility(8);
                                        holder.getBindingAdapterPosition();
                                        adapter.loadNativeAd(holder);
                                    }
                                    // play() is not called on this path; the tap ends once the ad
                                    // load has started.
                                    return;
                                }
                                // If the button was hidden, this tap does the same
                                // show-and-maybe-pause() toggle as the plain path, even though the ad
                                // flag has now been used.
                                holder.playButton.setVisibility(0);
                                ExoPlayerViewHelper playerHelper4 = holder.playerHelper;
                                if (playerHelper4 != null && playerHelper4.isPlaying()) {
                                    ExoPlayerViewHelper playerHelper5 = holder.playerHelper;
                                    if (playerHelper5 == null) {
                                        return;
                                    }
                                    playerHelper5.pause();
                                }
                                return;
                            }
                            // Eligible posts below the threshold, or whose ad was already used,
                            // get the same toggle as audio, without the first-play callback of the
                            // plain video path.
                            if (holder.playButton.getVisibility() == 0) {
                                holder.playButton.setVisibility(8);
                                ExoPlayerViewHelper playerHelper = holder.playerHelper;
                                if (playerHelper != null) {
                                    playerHelper.play();
                                }
                                return;
                            }
                            holder.playButton.setVisibility(0);
                            ExoPlayerViewHelper playerHelper2 = holder.playerHelper;
                            if (playerHelper2 != null && playerHelper2.isPlaying()) {
                                ExoPlayerViewHelper playerHelper3 = holder.playerHelper;
                                if (playerHelper3 == null) {
                                    return;
                                }
                                playerHelper3.pause();
                            }
                            return;
                        }
                    }
                    // Reached for non-creator posts, for creator posts without ads, and when
                    // either flag is null. This is the only video path that can fire
                    // onLikeToggled.
                    if (holder.playButton.getVisibility() == 0) {
                        holder.playButton.setVisibility(8);
                        ExoPlayerViewHelper playerHelper = holder.playerHelper;
                        if (playerHelper != null) {
                            playerHelper.play();
                            // hasPlayed belongs to the holder, not the post. onLikeToggled fires
                            // only on the first start through this holder, and only when a helper
                            // exists.
                            if (!holder.hasPlayed) {
                                holder.hasPlayed = true;
                                adapter.listener.onLikeToggled(holder.getBindingAdapterPosition(), adapter.posts.get(holder.getBindingAdapterPosition()).getId());
                            }
                        } else {
                            Intrinsics.stringPlus("HELPER_SURFACE_: ", playerHelper);
                        }
                    } else {
                        holder.playButton.setVisibility(0);
                        ExoPlayerViewHelper playerHelper = holder.playerHelper;
                        if (playerHelper != null && playerHelper.isPlaying()) {
                            ExoPlayerViewHelper currentHelper = holder.playerHelper;
                            if (currentHelper != null) {
                                currentHelper.pause();
                            }
                        }
                    }
                } else {
                    // Unsupported video extensions report the position and the "video" media type,
                    // and nothing plays; the buffering bar stays hidden from the earlier step.
                    adapter.listener.onReplySubmitted(holder.getBindingAdapterPosition(), adapter.posts.get(holder.getBindingAdapterPosition()).getPostMediaType());
                }
            }
        }
    }

    /**
     * Keeps both references as given; every tap reads their current state rather than values
     * captured here.
     */
    public PostItemClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }
}
