/*
 * Keeps one final reference to each view of the post details screen so the activity can update the
 * post, its media, comments and ads without looking views up again. The constructor takes every
 * view as a separate argument and stores it unchanged; no field is reassigned afterwards. getRoot
 * returns the CoordinatorLayout at the top of the layout, the same object the caller also passes
 * as clRootPostDetails.
 */
package app.main.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The views of activity_post_details. PostDetailsActivity looks each one up itself and builds
 * this binding with the constructor; the root comes twice, also as clRootPostDetails.
 */
@SuppressWarnings("unchecked") public final class ActivityPostDetailsBinding {
  /**
   * Returned by getRoot; holds the same view as clRootPostDetails when built as the class comment
   * describes.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarHome;

  /**
   * A ConstraintLayout Barrier is a layout helper that positions views against the edge of a group
   * of others and draws nothing of its own.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout clOverlay;

  @NonNull
  public final ConstraintLayout clPD;

  @NonNull
  public final ConstraintLayout clPDCommentSection;

  @NonNull
  public final ConstraintLayout clPDVideoAd;

  @NonNull
  public final CoordinatorLayout clRootPostDetails;

  @NonNull
  public final CardView cvPostDetails;

  @NonNull
  public final EditText edtPDComment;

  /**
   * A media PlayerView from ExoPlayer; here it is declared under the name exoAudio.
   */
  @NonNull
  public final PlayerView exoAudio;

  @NonNull
  public final ImageView ivFullScreenPD;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPDBack;

  @NonNull
  public final ImageView ivPDComment;

  /**
   * CircleImageView draws its image clipped to a circle; both profile pictures on this screen use
   * it.
   */
  @NonNull
  public final CircleImageView ivPDCommentUserProfile;

  @NonNull
  public final ImageView ivPDLike;

  @NonNull
  public final ImageView ivPDMenu;

  @NonNull
  public final CircleImageView ivPDProfile;

  @NonNull
  public final ImageView ivPDShare;

  @NonNull
  public final ImageView ivPDToolBarMenu;

  @NonNull
  public final ImageView ivPDView;

  @NonNull
  public final ImageView ivPostAudioPlayPause;

  @NonNull
  public final ImageView ivPostImage;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSendComment;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ConstraintLayout layoutPostDetail;

  @NonNull
  public final ConstraintLayout llPostDetailsLikeSection;

  /**
   * A Chronometer counts elapsed time and shows it as text once started.
   */
  @NonNull
  public final Chronometer mediaPDTime;

  @NonNull
  public final ProgressBar pbCover;

  @NonNull
  public final ProgressBar pbVideo;

  @NonNull
  public final ProgressBar pbVideoAd;

  /**
   * A TemplateView from the native ad templates library, which lays out a native ad in a fixed
   * design.
   */
  @NonNull
  public final TemplateView postPDNativeAdView;

  @NonNull
  public final RecyclerView rvPDComments;

  @NonNull
  public final View separator;

  /**
   * The swipe-to-refresh container wrapping the screen's scrolling content.
   */
  @NonNull
  public final SwipeRefreshLayout srlPD;

  @NonNull
  public final Toolbar toolBarHome;

  /**
   * Declared as an ImageView even though its name starts like the TextView fields.
   */
  @NonNull
  public final ImageView tvDot;

  @NonNull
  public final TextView tvPDCommentCounter;

  @NonNull
  public final TextView tvPDCommentsOutOf;

  @NonNull
  public final TextView tvPDDescription;

  @NonNull
  public final TextView tvPDLike;

  @NonNull
  public final TextView tvPDTime;

  @NonNull
  public final TextView tvPDTitle;

  @NonNull
  public final TextView tvPDUserLocation;

  @NonNull
  public final TextView tvPDUserName;

  @NonNull
  public final TextView tvPDViewCounter;

  @NonNull
  public final TextView tvPDViewMoreComments;

  @NonNull
  public final TextView tvToolBarLogin;

  /**
   * The arguments are positional and follow the field order; many of them share a type, so two
   * swapped ImageViews or TextViews compile without complaint and only show up as wrong views at
   * run time.
   */
  public ActivityPostDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarHome, @NonNull Barrier barrier,
      @NonNull ConstraintLayout clOverlay, @NonNull ConstraintLayout clPD,
      @NonNull ConstraintLayout clPDCommentSection, @NonNull ConstraintLayout clPDVideoAd,
      @NonNull CoordinatorLayout clRootPostDetails, @NonNull CardView cvPostDetails,
      @NonNull EditText edtPDComment, @NonNull PlayerView exoAudio,
      @NonNull ImageView ivFullScreenPD, @NonNull ImageView ivLogo, @NonNull ImageView ivPDBack,
      @NonNull ImageView ivPDComment, @NonNull CircleImageView ivPDCommentUserProfile,
      @NonNull ImageView ivPDLike, @NonNull ImageView ivPDMenu,
      @NonNull CircleImageView ivPDProfile, @NonNull ImageView ivPDShare,
      @NonNull ImageView ivPDToolBarMenu, @NonNull ImageView ivPDView,
      @NonNull ImageView ivPostAudioPlayPause, @NonNull ImageView ivPostImage,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSendComment, @NonNull ImageView ivSound,
      @NonNull ConstraintLayout layoutPostDetail,
      @NonNull ConstraintLayout llPostDetailsLikeSection, @NonNull Chronometer mediaPDTime,
      @NonNull ProgressBar pbCover, @NonNull ProgressBar pbVideo, @NonNull ProgressBar pbVideoAd,
      @NonNull TemplateView postPDNativeAdView, @NonNull RecyclerView rvPDComments,
      @NonNull View separator, @NonNull SwipeRefreshLayout srlPD, @NonNull Toolbar toolBarHome,
      @NonNull ImageView tvDot, @NonNull TextView tvPDCommentCounter,
      @NonNull TextView tvPDCommentsOutOf, @NonNull TextView tvPDDescription,
      @NonNull TextView tvPDLike, @NonNull TextView tvPDTime, @NonNull TextView tvPDTitle,
      @NonNull TextView tvPDUserLocation, @NonNull TextView tvPDUserName,
      @NonNull TextView tvPDViewCounter, @NonNull TextView tvPDViewMoreComments,
      @NonNull TextView tvToolBarLogin) {
    // Each argument is stored as given; @NonNull is only an annotation, so a null is not rejected
    // here and fails later when the field is used.
    this.rootView = rootView;
    this.appBarHome = appBarHome;
    this.barrier = barrier;
    this.clOverlay = clOverlay;
    this.clPD = clPD;
    this.clPDCommentSection = clPDCommentSection;
    this.clPDVideoAd = clPDVideoAd;
    this.clRootPostDetails = clRootPostDetails;
    this.cvPostDetails = cvPostDetails;
    this.edtPDComment = edtPDComment;
    this.exoAudio = exoAudio;
    this.ivFullScreenPD = ivFullScreenPD;
    this.ivLogo = ivLogo;
    this.ivPDBack = ivPDBack;
    this.ivPDComment = ivPDComment;
    this.ivPDCommentUserProfile = ivPDCommentUserProfile;
    this.ivPDLike = ivPDLike;
    this.ivPDMenu = ivPDMenu;
    this.ivPDProfile = ivPDProfile;
    this.ivPDShare = ivPDShare;
    this.ivPDToolBarMenu = ivPDToolBarMenu;
    this.ivPDView = ivPDView;
    this.ivPostAudioPlayPause = ivPostAudioPlayPause;
    this.ivPostImage = ivPostImage;
    this.ivSearch = ivSearch;
    this.ivSendComment = ivSendComment;
    this.ivSound = ivSound;
    this.layoutPostDetail = layoutPostDetail;
    this.llPostDetailsLikeSection = llPostDetailsLikeSection;
    this.mediaPDTime = mediaPDTime;
    this.pbCover = pbCover;
    this.pbVideo = pbVideo;
    this.pbVideoAd = pbVideoAd;
    this.postPDNativeAdView = postPDNativeAdView;
    this.rvPDComments = rvPDComments;
    this.separator = separator;
    this.srlPD = srlPD;
    this.toolBarHome = toolBarHome;
    this.tvDot = tvDot;
    this.tvPDCommentCounter = tvPDCommentCounter;
    this.tvPDCommentsOutOf = tvPDCommentsOutOf;
    this.tvPDDescription = tvPDDescription;
    this.tvPDLike = tvPDLike;
    this.tvPDTime = tvPDTime;
    this.tvPDTitle = tvPDTitle;
    this.tvPDUserLocation = tvPDUserLocation;
    this.tvPDUserName = tvPDUserName;
    this.tvPDViewCounter = tvPDViewCounter;
    this.tvPDViewMoreComments = tvPDViewMoreComments;
    this.tvToolBarLogin = tvToolBarLogin;
  }

  /**
   * Returns rootView, the view the activity passes to setContentView.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
