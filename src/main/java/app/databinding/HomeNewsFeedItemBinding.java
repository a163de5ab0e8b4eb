/*
 * Inflates layout item_home_news_feed, whose root is a CardView, and gathers the views of one feed
 * entry. These include two circular avatars, text views for title, description, time, location,
 * likes, views and comments, a row of icons, a comment field and comment list, an ExoPlayer
 * PlayerView with its progress bars, timer and controls, and a native-ads TemplateView. inflate
 * checks 38 ids one after another in a nested if/else chain, and the first null result records its
 * id in i and skips every later lookup. The constructor maps lookup names such as tvHNFLike onto
 * shorter public field names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dratevan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HomeNewsFeedItemBinding {
    /**
     * View under id ivHNFCurrentUserProfile, the tenth of the 38 lookups; it is one of two
     * CircleImageView fields, the other being homeProfileAvatar.
     */
    @NonNull
    public final CircleImageView currentUserAvatar;

    /**
     * View under id clOverlay, third in lookup order, so only barrier and clCommentSection are
     * checked before it.
     */
    @NonNull
    public final ConstraintLayout overlayLayout;

    /**
     * TextView under id tvHNFView, the 36th lookup; viewIcon comes from the similar id ivHNFView,
     * so keep the prefixes apart when editing.
     */
    @NonNull
    public final TextView viewCountText;

    /**
     * CardView under id cvPost, the fifth lookup and the last one done before the root is cast to
     * CardView.
     */
    @NonNull
    public final CardView postCard;

    /**
     * ImageView under id ivPost; distinct from postImage, which comes from ivPostImage one lookup
     * later.
     */
    @NonNull
    public final ImageView postIcon;

    /**
     * ImageView under id ivFullScreenPL, eighth in lookup order.
     */
    @NonNull
    public final ImageView fullScreenIcon;

    /**
     * TextView under id tvHNFPostUserName, the 35th lookup.
     */
    @NonNull
    public final TextView userNameText;

    /**
     * TextView under id tvHNFPostDescription, the 31st lookup.
     */
    @NonNull
    public final TextView descriptionText;

    /**
     * ProgressBar under id pbVideo; the item holds three ProgressBars, from pbCover, pbVideo and
     * pbVideoAd, looked up in that order.
     */
    @NonNull
    public final ProgressBar videoProgress;

    /**
     * ImageView under id ivHNFView, the 14th lookup.
     */
    @NonNull
    public final ImageView viewIcon;

    /**
     * TextView under id tvHNFPostUserLocation, the 34th lookup.
     */
    @NonNull
    public final TextView locationText;

    /**
     * Not a looked-up child: inflate passes the root CardView here, so this field and rootCard
     * refer to the same object.
     */
    @NonNull
    public final CardView postContainerCard;

    /**
     * ProgressBar under id pbVideoAd, the 24th lookup.
     */
    @NonNull
    public final ProgressBar videoAdProgress;

    /**
     * EditText under id edtHNFComment, the first lookup after the root cast.
     */
    @NonNull
    public final EditText commentEditText;

    /**
     * PlayerView under id exoVideo, seventh in lookup order; a view of another class under that id
     * makes the assignment throw ClassCastException.
     */
    @NonNull
    public final PlayerView videoPlayerView;

    /**
     * ImageView under id ivHNFComment; its text counterpart commentText comes from tvHNFComment.
     */
    @NonNull
    public final ImageView commentIcon;

    /**
     * ImageView under id ivHNFPostMenu, the 12th lookup.
     */
    @NonNull
    public final ImageView postMenuIcon;

    /**
     * Plain View under id separator, the 27th lookup; any View subclass satisfies this type.
     */
    @NonNull
    public final View separator;

    /**
     * TextView under id tvHNFPostTime, the 32nd lookup.
     */
    @NonNull
    public final TextView timeText;

    /**
     * ImageView under id ivHNFShare, the 13th lookup.
     */
    @NonNull
    public final ImageView shareIcon;

    /**
     * CircleImageView under id ivHomeNewsFeedProfile, the 15th lookup; it has the same type as
     * currentUserAvatar, so swapping the two constructor arguments raises no compile error.
     */
    @NonNull
    public final CircleImageView homeProfileAvatar;

    /**
     * ImageView under id ivPostImage, the 17th lookup.
     */
    @NonNull
    public final ImageView postImage;

    /**
     * Native-ads TemplateView under id postNativeAdView, the 25th lookup.
     */
    @NonNull
    public final TemplateView nativeAdView;

    /**
     * Typed ImageView although its id is tvDot; a TextView under that id would fail the cast.
     */
    @NonNull
    public final ImageView dotIcon;

    /**
     * TextView under id tvHNFLike; likeIcon holds the matching view from ivHNFLike.
     */
    @NonNull
    public final TextView likeText;

    /**
     * TextView under id tvHNFComment, the 29th lookup.
     */
    @NonNull
    public final TextView commentText;

    /**
     * ImageView under id ivHNFLike, the 11th lookup.
     */
    @NonNull
    public final ImageView likeIcon;

    /**
     * TextView under id tvPostViewMoreComments, the 38th and last lookup; finding it is what lets
     * inflate return.
     */
    @NonNull
    public final TextView viewMoreCommentsText;

    /**
     * TextView under id tvPostCommentsOutOf, the 37th lookup.
     */
    @NonNull
    public final TextView commentsOutOfText;

    /**
     * ConstraintLayout under id clVideoAd, the fourth lookup.
     */
    @NonNull
    public final ConstraintLayout videoAdLayout;

    /**
     * Chronometer under id mediaTimePL, the 21st lookup.
     */
    @NonNull
    public final Chronometer mediaTimer;

    /**
     * ProgressBar under id pbCover, the 22nd lookup.
     */
    @NonNull
    public final ProgressBar coverProgress;

    /**
     * The inflated root, cast to CardView inside inflate; the same object as postContainerCard.
     */
    @NonNull
    public final CardView rootCard;

    /**
     * TextView under id tvHNFPostTitle, the 33rd lookup.
     */
    @NonNull
    public final TextView titleText;

    /**
     * RecyclerView under id rvHNFPostComments, the 26th lookup.
     */
    @NonNull
    public final RecyclerView commentsRecycler;

    /**
     * ImageView under id ivPostVideoPlayPause, the 18th lookup.
     */
    @NonNull
    public final ImageView playPauseIcon;

    /**
     * ImageView under id ivSound, the 19th lookup.
     */
    @NonNull
    public final ImageView soundIcon;

    /**
     * Takes 40 views in the order inflate finds them, with the root first and again as
     * cvLandscapePost, and maps them onto the public fields under shorter names. Many parameters
     * share a type, such as the eleven ImageViews and ten TextViews, so a swapped argument
     * compiles and silently crosses fields. Match positions against the call in inflate.
     */
    public HomeNewsFeedItemBinding(@NonNull CardView rootCard, @NonNull Barrier cvHomeNewsFeedItem,
        @NonNull ConstraintLayout clCommentSection, @NonNull ConstraintLayout clOverlay,
        @NonNull ConstraintLayout clVideoAd, @NonNull CardView cvPost,
        @NonNull CardView cvLandscapePost, @NonNull EditText edtHNFComment,
        @NonNull PlayerView exoVideo, @NonNull ImageView ivFullScreenPL,
        @NonNull ImageView ivHNFComment, @NonNull CircleImageView ivHNFCurrentUserProfile,
        @NonNull ImageView ivHNFLike, @NonNull ImageView ivHNFPostMenu,
        @NonNull ImageView ivHNFShare, @NonNull ImageView ivHNFView,
        @NonNull CircleImageView ivHomeNewsFeedProfile, @NonNull ImageView ivPost,
        @NonNull ImageView ivPostImage, @NonNull ImageView ivPostVideoPlayPause,
        @NonNull ImageView ivSound, @NonNull ConstraintLayout llPostLikeSection,
        @NonNull Chronometer mediaTimePL, @NonNull ProgressBar pbCover,
        @NonNull ProgressBar pbVideo, @NonNull ProgressBar pbVideoAd,
        @NonNull TemplateView postNativeAdView, @NonNull RecyclerView rvHNFPostComments,
        @NonNull View separator, @NonNull ImageView tvDot, @NonNull TextView tvHNFComment,
        @NonNull TextView tvHNFLike, @NonNull TextView tvHNFPostDescription,
        @NonNull TextView tvHNFPostTime, @NonNull TextView tvHNFPostTitle,
        @NonNull TextView tvHNFPostUserLocation, @NonNull TextView tvHNFPostUserName,
        @NonNull TextView tvHNFView, @NonNull TextView tvPostCommentsOutOf,
        @NonNull TextView tvPostViewMoreComments) {
        this.rootCard = rootCard;
        // Lookup names map to field names case by case rather than by a fixed rule, for example
        // ivHNFCurrentUserProfile to currentUserAvatar, so check each line when renaming ids.
        this.currentUserAvatar = ivHNFCurrentUserProfile;
        this.overlayLayout = clOverlay;
        this.viewCountText = tvHNFView;
        this.postCard = cvPost;
        this.postIcon = ivPost;
        this.fullScreenIcon = ivFullScreenPL;
        this.userNameText = tvHNFPostUserName;
        this.descriptionText = tvHNFPostDescription;
        this.videoProgress = pbVideo;
        this.viewIcon = ivHNFView;
        this.locationText = tvHNFPostUserLocation;
        this.postContainerCard = cvLandscapePost;
        this.videoAdProgress = pbVideoAd;
        this.commentEditText = edtHNFComment;
        this.videoPlayerView = exoVideo;
        this.commentIcon = ivHNFComment;
        this.postMenuIcon = ivHNFPostMenu;
        this.separator = separator;
        this.timeText = tvHNFPostTime;
        this.shareIcon = ivHNFShare;
        this.homeProfileAvatar = ivHomeNewsFeedProfile;
        this.postImage = ivPostImage;
        this.nativeAdView = postNativeAdView;
        this.dotIcon = tvDot;
        this.likeText = tvHNFLike;
        this.commentText = tvHNFComment;
        this.likeIcon = ivHNFLike;
        this.viewMoreCommentsText = tvPostViewMoreComments;
        this.commentsOutOfText = tvPostCommentsOutOf;
        this.videoAdLayout = clVideoAd;
        this.mediaTimer = mediaTimePL;
        this.coverProgress = pbCover;
        this.titleText = tvHNFPostTitle;
        this.commentsRecycler = rvHNFPostComments;
        this.playPauseIcon = ivPostVideoPlayPause;
        this.soundIcon = ivSound;
    }

    @NonNull
    public static HomeNewsFeedItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root, which this method later
        // casts to CardView; here parent only supplies layout params.
        View rootView = inflater.inflate(R.layout.item_home_news_feed, parent, false);
        // parent must be non-null when attachToParent is true. The root is added before any
        // lookup, so a later missing-view exception leaves it attached.
        if (attachToParent) {
            parent.addView(rootView);
        }

        // Set in every branch that does not return, so it is definitely assigned when control
        // reaches the throw after the chain.
        int i;

        // Lookup 1. The generic findViewById result is cast to Barrier on assignment, so a view of
        // another type here throws ClassCastException, not the missing-view NullPointerException.
        Barrier cvHomeNewsFeedItem = rootView.findViewById(R.id.barrier);
        if (cvHomeNewsFeedItem == null) {
            i = R.id.barrier;
        } else {
            // Each level below follows one pattern: look up; on null, store that id in i and skip
            // all deeper levels; on success, descend one level.
            ConstraintLayout clCommentSection = rootView.findViewById(R.id.clCommentSection);
            if (clCommentSection == null) {
                i = R.id.clCommentSection;
            } else {
                ConstraintLayout clOverlay = rootView.findViewById(R.id.clOverlay);
                if (clOverlay == null) {
                    i = R.id.clOverlay;
                } else {
                    ConstraintLayout clVideoAd = rootView.findViewById(R.id.clVideoAd);
                    if (clVideoAd == null) {
                        i = R.id.clVideoAd;
                    } else {
                        // Lookup 5; a missing cvPost stops the chain before the root cast below.
                        CardView cvPost = rootView.findViewById(R.id.cvPost);
                        if (cvPost == null) {
                            i = R.id.cvPost;
                        } else {
                            // The root is cast, not looked up. This runs only after the first five
                            // lookups succeed, so a root that is not a CardView throws
                            // ClassCastException only when those five ids are present.
                            CardView cvLandscapePost = (CardView) rootView;
                            // Lookups resume here, with 33 ids still to check.
                            EditText edtHNFComment = rootView.findViewById(R.id.edtHNFComment);
                            if (edtHNFComment == null) {
                                i = R.id.edtHNFComment;
                            } else {
                                PlayerView exoVideo = rootView.findViewById(R.id.exoVideo);
                                if (exoVideo == null) {
                                    i = R.id.exoVideo;
                                } else {
                                    // Lookup 8. From here through lookup 19, every id starts with
                                    // iv and resolves to an ImageView or CircleImageView.
                                    ImageView ivFullScreenPL = rootView.findViewById(R.id.ivFullScreenPL);
                                    if (ivFullScreenPL == null) {
                                        i = R.id.ivFullScreenPL;
                                    } else {
                                        ImageView ivHNFComment = rootView.findViewById(R.id.ivHNFComment);
                                        if (ivHNFComment == null) {
                                            i = R.id.ivHNFComment;
                                        } else {
                                            CircleImageView ivHNFCurrentUserProfile = rootView.findViewById(R.id.ivHNFCurrentUserProfile);
                                            if (ivHNFCurrentUserProfile == null) {
                                                i = R.id.ivHNFCurrentUserProfile;
                                            } else {
                                                ImageView ivHNFLike = rootView.findViewById(R.id.ivHNFLike);
                                                if (ivHNFLike == null) {
                                                    i = R.id.ivHNFLike;
                                                } else {
                                                    ImageView ivHNFPostMenu = rootView.findViewById(R.id.ivHNFPostMenu);
                                                    if (ivHNFPostMenu == null) {
                                                        i = R.id.ivHNFPostMenu;
                                                    } else {
                                                        ImageView ivHNFShare = rootView.findViewById(R.id.ivHNFShare);
                                                        if (ivHNFShare == null) {
                                                            i = R.id.ivHNFShare;
                                                        } else {
                                                            ImageView ivHNFView = rootView.findViewById(R.id.ivHNFView);
                                                            if (ivHNFView == null) {
                                                                i = R.id.ivHNFView;
                                                            } else {
                                                                CircleImageView ivHomeNewsFeedProfile = rootView.findViewById(R.id.ivHomeNewsFeedProfile);
                                                                if (ivHomeNewsFeedProfile == null) {
                                                                    i = R.id.ivHomeNewsFeedProfile;
                                                                } else {
                                                                    ImageView ivPost = rootView.findViewById(R.id.ivPost);
                                                                    if (ivPost == null) {
                                                                        i = R.id.ivPost;
                                                                    } else {
                                                                        ImageView ivPostImage = rootView.findViewById(R.id.ivPostImage);
                                                                        if (ivPostImage == null) {
                                                                            i = R.id.ivPostImage;
                                                                        } else {
                                                                            ImageView ivPostVideoPlayPause = rootView.findViewById(R.id.ivPostVideoPlayPause);
                                                                            if (ivPostVideoPlayPause == null) {
                                                                                i = R.id.ivPostVideoPlayPause;
                                                                            } else {
                                                                                ImageView ivSound = rootView.findViewById(R.id.ivSound);
                                                                                if (ivSound == null) {
                                                                                    i = R.id.ivSound;
                                                                                } else {
                                                                                    ConstraintLayout llPostLikeSection = rootView.findViewById(R.id.llPostLikeSection);
                                                                                    if (llPostLikeSection == null) {
                                                                                        i = R.id.llPostLikeSection;
                                                                                    } else {
                                                                                        // Chronometer is a TextView subclass, so a plain
                                                                                        // TextView under mediaTimePL would fail this cast.
                                                                                        Chronometer mediaTimePL = rootView.findViewById(R.id.mediaTimePL);
                                                                                        if (mediaTimePL == null) {
                                                                                            i = R.id.mediaTimePL;
                                                                                        } else {
                                                                                            // Lookups 22 to 24 are the three ProgressBars. A
                                                                                            // missing pbCover hides whether pbVideo or pbVideoAd
                                                                                            // exist, since only the first gap is reported.
                                                                                            ProgressBar pbCover = rootView.findViewById(R.id.pbCover);
                                                                                            if (pbCover == null) {
                                                                                                i = R.id.pbCover;
                                                                                            } else {
                                                                                                ProgressBar pbVideo = rootView.findViewById(R.id.pbVideo);
                                                                                                if (pbVideo == null) {
                                                                                                    i = R.id.pbVideo;
                                                                                                } else {
                                                                                                    ProgressBar pbVideoAd = rootView.findViewById(R.id.pbVideoAd);
                                                                                                    if (pbVideoAd == null) {
                                                                                                        i = R.id.pbVideoAd;
                                                                                                    } else {
                                                                                                        // TemplateView comes from the native-ads templates
                                                                                                        // library; the layout must declare that class, or a
                                                                                                        // subclass, under postNativeAdView.
                                                                                                        TemplateView postNativeAdView = rootView.findViewById(R.id.postNativeAdView);
                                                                                                        if (postNativeAdView == null) {
                                                                                                            i = R.id.postNativeAdView;
                                                                                                        } else {
                                                                                                            // inflate only finds this RecyclerView; it sets no
                                                                                                            // adapter or layout manager on it.
                                                                                                            RecyclerView rvHNFPostComments = rootView.findViewById(R.id.rvHNFPostComments);
                                                                                                            if (rvHNFPostComments == null) {
                                                                                                                i = R.id.rvHNFPostComments;
                                                                                                            } else {
                                                                                                                // separator accepts any View, so this lookup fails
                                                                                                                // only when the id is absent, never on type.
                                                                                                                View separator = rootView.findViewById(R.id.separator);
                                                                                                                if (separator == null) {
                                                                                                                    i = R.id.separator;
                                                                                                                } else {
                                                                                                                    // tvDot must resolve to an ImageView; the tv prefix
                                                                                                                    // has no effect on the cast.
                                                                                                                    ImageView tvDot = rootView.findViewById(R.id.tvDot);
                                                                                                                    if (tvDot == null) {
                                                                                                                        i = R.id.tvDot;
                                                                                                                    } else {
                                                                                                                        // Lookup 29. From here to the end, every id starts
                                                                                                                        // with tv and resolves to a TextView.
                                                                                                                        TextView tvHNFComment = rootView.findViewById(R.id.tvHNFComment);
                                                                                                                        if (tvHNFComment == null) {
                                                                                                                            i = R.id.tvHNFComment;
                                                                                                                        } else {
                                                                                                                            TextView tvHNFLike = rootView.findViewById(R.id.tvHNFLike);
                                                                                                                            if (tvHNFLike == null) {
                                                                                                                                i = R.id.tvHNFLike;
                                                                                                                            } else {
                                                                                                                                TextView tvHNFPostDescription = rootView.findViewById(R.id.tvHNFPostDescription);
                                                                                                                                if (tvHNFPostDescription == null) {
                                                                                                                                    i = R.id.tvHNFPostDescription;
                                                                                                                                } else {
                                                                                                                                    TextView tvHNFPostTime = rootView.findViewById(R.id.tvHNFPostTime);
                                                                                                                                    if (tvHNFPostTime == null) {
                                                                                                                                        i = R.id.tvHNFPostTime;
                                                                                                                                    } else {
                                                                                                                                        TextView tvHNFPostTitle = rootView.findViewById(R.id.tvHNFPostTitle);
                                                                                                                                        if (tvHNFPostTitle == null) {
                                                                                                                                            i = R.id.tvHNFPostTitle;
                                                                                                                                        } else {
                                                                                                                                            TextView tvHNFPostUserLocation = rootView.findViewById(R.id.tvHNFPostUserLocation);
                                                                                                                                            if (tvHNFPostUserLocation == null) {
                                                                                                                                                i = R.id.tvHNFPostUserLocation;
                                                                                                                                            } else {
                                                                                                                                                TextView tvHNFPostUserName = rootView.findViewById(R.id.tvHNFPostUserName);
                                                                                                                                                if (tvHNFPostUserName == null) {
                                                                                                                                                    i = R.id.tvHNFPostUserName;
                                                                                                                                                } else {
                                                                                                                                                    TextView tvHNFView = rootView.findViewById(R.id.tvHNFView);
                                                                                                                                                    if (tvHNFView == null) {
                                                                                                                                                        i = R.id.tvHNFView;
                                                                                                                                                    } else {
                                                                                                                                                        TextView tvPostCommentsOutOf = rootView.findViewById(R.id.tvPostCommentsOutOf);
                                                                                                                                                        if (tvPostCommentsOutOf == null) {
                                                                                                                                                            i = R.id.tvPostCommentsOutOf;
                                                                                                                                                        } else {
                                                                                                                                                            // Lookup 38, the last. Unlike the levels above, this
                                                                                                                                                            // one tests for non-null and returns inside the if,
                                                                                                                                                            // so a null falls through to the assignment below.
                                                                                                                                                            TextView tvPostViewMoreComments = rootView.findViewById(R.id.tvPostViewMoreComments);
                                                                                                                                                            if (tvPostViewMoreComments != null) {
                                                                                                                                                                // cvLandscapePost, the root, fills both the first
                                                                                                                                                                // and the seventh parameter, which is why rootCard
                                                                                                                                                                // and postContainerCard end up as one object.
                                                                                                                                                                return new HomeNewsFeedItemBinding(cvLandscapePost, cvHomeNewsFeedItem, clCommentSection, clOverlay, clVideoAd, cvPost, cvLandscapePost, edtHNFComment, exoVideo, ivFullScreenPL, ivHNFComment, ivHNFCurrentUserProfile, ivHNFLike, ivHNFPostMenu, ivHNFShare, ivHNFView, ivHomeNewsFeedProfile, ivPost, ivPostImage, ivPostVideoPlayPause, ivSound, llPostLikeSection, mediaTimePL, pbCover, pbVideo, pbVideoAd, postNativeAdView, rvHNFPostComments, separator, tvDot, tvHNFComment, tvHNFLike, tvHNFPostDescription, tvHNFPostTime, tvHNFPostTitle, tvHNFPostUserLocation, tvHNFPostUserName, tvHNFView, tvPostCommentsOutOf, tvPostViewMoreComments);
                                                                                                                                                            }
                                                                                                                                                            // Reached only when tvPostViewMoreComments is
                                                                                                                                                            // missing, after all 37 earlier lookups succeeded.
                                                                                                                                                            i = R.id.tvPostViewMoreComments;
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if ivSound is the first null result, i holds ivSound's id, and the message is
        // the fixed prefix followed by that id's resource name from getResourceName.
        String missingId = rootView.getResources().getResourceName(i);
        // The exception message carries the id name, so a crash report shows which view the layout
        // lacks; nothing is returned on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
