/*
 * Drives playback when a post's media is tapped, branching on the post's media type string. For
 * type "mp3", it checks the extension against a set of audio extensions, ignoring case, and
 * toggles the holder's ExoPlayerViewHelper. For "video", it checks video extensions and then
 * either runs a creator-ad flow that counts plays in the adapter's pendingPosition and may swap
 * the player for a native ad, or toggles playback using the play button's visibility. A recognised
 * type with an unrecognised extension is passed to onReplySubmitted. The holder's hasPlayed flag
 * lets onLikeToggled fire only on a play that finds the flag false, after which the flag is set.
 */
package app.feed.adapter;

import android.view.View;

import app.model.enums.AudioFormat;
import app.model.enums.VideoFormat;

import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaPlayPauseClickListener implements View.OnClickListener {
    public final PostAdapter.PostViewHolder holder;

    public final PostAdapter adapter;

    public MediaPlayPauseClickListener(PostAdapter.PostViewHolder postViewHolder, PostAdapter postAdapter) {
        this.holder = postViewHolder;
        this.adapter = postAdapter;
    }

    @Override
    public final void onClick(View view) {
        PostAdapter.PostViewHolder postViewHolder = this.holder;
        PostAdapter postAdapter = this.adapter;

        if (postViewHolder.getBindingAdapterPosition() >= 0) {
            // Intrinsics.areEqual accepts null, so a null media type matches neither branch.
            if (Intrinsics.areEqual(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaType(), "mp3")) {
                String extension = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostExtension();
                AudioFormat mp3 = AudioFormat.MP3;
                boolean bool = false;
                // With ignoreCase true, "MP3" or "Mp3" also match. A null extension matches none
                // of the six checks and leads to onReplySubmitted.
                if (StringsKt.equals(extension, "mp3", true)) {
                    bool = true;
                } else {
                    AudioFormat aac = AudioFormat.AAC;
                    if (StringsKt.equals(extension, "aac", true)) {
                        bool = true;
                    } else {
                        AudioFormat m4a = AudioFormat.M4A;
                        if (StringsKt.equals(extension, "m4a", true)) {
                            bool = true;
                        } else {
                            AudioFormat gp = AudioFormat.GP;
                            if (StringsKt.equals(extension, "3gp", true)) {
                                bool = true;
                            } else {
                                AudioFormat wav = AudioFormat.WAV;
                                if (StringsKt.equals(extension, "wav", true)) {
                                    bool = true;
                                } else {
                                    AudioFormat m4r = AudioFormat.M4R;
                                    if (StringsKt.equals(extension, "m4r", true))
                                        bool = true;
                                }
                            }
                        }
                    }
                }

                // bool is true when the extension is one of mp3, aac, m4a, 3gp, wav or m4r.
                if (bool) {
                    // With no playerHelper, a tap on supported audio does nothing.
                    if (postViewHolder.playerHelper != null) {
                        ExoPlayerViewHelper helper = postViewHolder.playerHelper;

                        // When isPlaying() is false, play() runs and the player container is shown. Otherwise
                        // pause() runs.
                        if (helper != null && !helper.isPlaying()) {
                            ExoPlayerViewHelper current = postViewHolder.playerHelper;
                            if (current != null)
                                current.play();
                            // 0 is View.VISIBLE, so the player view is shown each time playback
                            // starts.
                            postViewHolder.binding.videoPlayerView.setVisibility(0);
                            // hasPlayed guards onLikeToggled so that it fires only on the first
                            // play that finds the flag false.
                            if (!postViewHolder.hasPlayed) {
                                postViewHolder.hasPlayed = true;
                                postAdapter.listener.onLikeToggled(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId());
                            }
                        } else {
                            ExoPlayerViewHelper current = postViewHolder.playerHelper;
                            if (current != null)
                                current.pause();
                        }
                    }

                } else {
                    // Audio with an unsupported extension is passed to the listener along with its
                    // media type instead of being played.
                    postAdapter.listener.onReplySubmitted(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaType());
                }

            } else if (Intrinsics.areEqual(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaType(), "video")) {

                // The buffering bar is hidden on every video tap, before the extension is checked.
                postViewHolder.bufferingBar.setVisibility(View.GONE);


                String extension = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostExtension();
                VideoFormat mov = VideoFormat.MOV;
                boolean bool = false;
                if (StringsKt.equals(extension, "mov", true)) {
                    bool = true;
                } else {
                    VideoFormat qt = VideoFormat.QT;
                    if (StringsKt.equals(extension, "qt", true)) {
                        bool = true;
                    } else {
                        VideoFormat mp4 = VideoFormat.MP4;
                        if (StringsKt.equals(extension, "mp4", true))
                            bool = true;
                    }
                }

                // bool is true for mov, qt or mp4, in any letter case.
                if (bool) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("helper_surface_video_play_pause : ");
                    stringBuilder.append(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostShowAds());
                    stringBuilder.append(" : ");
                    stringBuilder.append(postAdapter.pendingPosition);
                    stringBuilder.append(" : ");
                    stringBuilder.append(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isViewVideoAd());
                    stringBuilder.append(" : ");
                    stringBuilder.append(postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isShowVideo());
                    stringBuilder.append(' ');
                    stringBuilder.toString();


                    postViewHolder.getBindingAdapterPosition();
                    postViewHolder.playerView.getHeight();
                    postViewHolder.playerView.getWidth();
                    postViewHolder.mediaImage.getHeight();
                    postViewHolder.mediaImage.getWidth();



                    // isCreator and getPostShowAds are nullable Integers. Only the value 1 in both
                    // enters the ad flow; null or any other value falls through to the play-button
                    // toggle below.
                    Integer num = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isCreator();
                    if (num != null && num.intValue() == 1) {
                        Integer postShowAds = postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostShowAds();
                        if (postShowAds != null && postShowAds.intValue() == 1) {
                            // isShowVideo marks a post that has already been counted, so repeated
                            // taps on the same post raise pendingPosition only once.
                            if (!postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isShowVideo()) {
                                // pendingPosition is held by the adapter and shared across its
                                // posts, and the new value is reported to onItemVisible after each
                                // increase.
                                postAdapter.pendingPosition++;
                                postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).setShowVideo(true);
                                postAdapter.listener.onItemVisible(postAdapter.pendingPosition);
                            }
                            // Example: if pendingPosition starts at 0, the third counted post
                            // raises it to 3, and a post not yet marked viewVideoAd switches to
                            // the ad. Later taps on that post skip this block because its flag is
                            // now set.
                            if (postAdapter.pendingPosition >= 3 && !postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).isViewVideoAd()) {
                                postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).setViewVideoAd(true);
                                // The layout swap and loadNativeAd run only when a playerHelper
                                // exists; without one, the flag is still set and the tap simply
                                // returns.
                                if (postViewHolder.playerHelper != null) {
                                    postViewHolder.binding.videoAdLayout.setVisibility(View.VISIBLE);
                                    postViewHolder.binding.postImage.setVisibility(View.GONE);
                                    postViewHolder.binding.videoAdProgress.setVisibility(View.VISIBLE);
                                    postViewHolder.binding.videoPlayerView.setVisibility(View.GONE);
                                    postViewHolder.getBindingAdapterPosition();
                                    postAdapter.loadNativeAd(postViewHolder);
                                    if (!postViewHolder.hasPlayed) {
                                        postViewHolder.hasPlayed = true;
                                        postAdapter.listener.onLikeToggled(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId());
                                    }
                                }

                                // Returns whether or not the ad was loaded, so this tap does not
                                // also toggle playback.
                                return;
                            }

                            // Same toggle as audio: when isPlaying() is false, play() runs and the player is
                            // shown; otherwise pause() runs.
                            ExoPlayerViewHelper helper = postViewHolder.playerHelper;
                            if (helper != null) {
                                helper = postViewHolder.playerHelper;
                                if (helper != null && !helper.isPlaying()) {
                                    helper = postViewHolder.playerHelper;
                                    if (helper != null)
                                        helper.play();
                                    postViewHolder.binding.videoPlayerView.setVisibility(View.VISIBLE);
                                    if (!postViewHolder.hasPlayed) {
                                        postViewHolder.hasPlayed = true;
                                        postAdapter.listener.onLikeToggled(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId());
                                    }

                                    // Returning here keeps the pause step below from running right
                                    // after play.
                                    return;
                                }

                                helper = postViewHolder.playerHelper;
                                if (helper != null)
                                    helper.pause();
                            }

                            // Every path of the ad-enabled creator branch returns, so the
                            // play-button toggle below is never reached for such posts.
                            return;
                        }
                    }
                    // The play button's visibility decides the direction: visible means start
                    // playback, anything else means pause.
                    if (postViewHolder.playButton.getVisibility() == View.VISIBLE) {
                        bool = true;
                    } else {
                        bool = false;
                    }
                    if (bool) {
                        // Hiding the button marks the row as playing for the next tap's visibility
                        // check.
                        postViewHolder.playButton.setVisibility(View.GONE);
                        ExoPlayerViewHelper helper = postViewHolder.playerHelper;
                        if (helper != null) {
                            helper.play();
                            if (!postViewHolder.hasPlayed) {
                                postViewHolder.hasPlayed = true;
                                postAdapter.listener.onLikeToggled(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getId());
                            }
                        } else {
                            Intrinsics.stringPlus("HELPER_SURFACE_: ", helper);
                        }
                        return;
                    }
                    // The button is shown again, and pause() runs only when isPlaying() reports true.
                    postViewHolder.playButton.setVisibility(View.VISIBLE);

                    ExoPlayerViewHelper current = postViewHolder.playerHelper;
                    if (current != null && current.isPlaying()) {
                        ExoPlayerViewHelper helper = postViewHolder.playerHelper;
                        if (helper != null)
                            helper.pause();
                    }
                    return;
                }

                // Video with an unsupported extension goes to onReplySubmitted with its media
                // type, as in the audio branch.
                postAdapter.listener.onReplySubmitted(postViewHolder.getBindingAdapterPosition(), postAdapter.posts.get(postViewHolder.getBindingAdapterPosition()).getPostMediaType());
            }
        }
    }
}
