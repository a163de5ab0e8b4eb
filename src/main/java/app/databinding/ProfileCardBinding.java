/*
 * Holds typed references to the views of a profile card: two buttons, three images and seven text
 * views inside a ConstraintLayout root. No bind or inflate exists here, so the caller looks up
 * each view and passes it to the constructor. getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The profile card of activity_other_user_profile (cardProfile). OtherUserProfileActivity looks
 * its views up itself and builds this with the constructor.
 */
public final class ProfileCardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnFollowUnfollow;

  @NonNull
  public final Button btnMessages;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivOptions;

  @NonNull
  public final CircleImageView ivProfile;

  /**
   * tvFollower and tvFollowerCount are separate views, as are tvFollowing and tvFollowingCount.
   * Updating a number therefore means setting the Count field, not the other one.
   */
  @NonNull
  public final TextView tvFollower;

  @NonNull
  public final TextView tvFollowerCount;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvFollowingCount;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserAbout;

  /**
   * Arguments follow the alphabetical order of the view names, including the Barrier, CardView and
   * View parameters. With two Buttons and seven TextViews among them, a swapped pair compiles but
   * wires the wrong view.
   */
  public ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button btnFollowUnfollow, @NonNull Button btnMessages,
      @NonNull CardView cvUserProfile, @NonNull ImageView ivLocation, @NonNull ImageView ivOptions,
      @NonNull CircleImageView ivProfile, @NonNull View seperator, @NonNull TextView tvFollower,
      @NonNull TextView tvFollowerCount, @NonNull TextView tvFollowing,
      @NonNull TextView tvFollowingCount, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull TextView tvUserAbout) {
    this.rootView = rootView;
    this.btnFollowUnfollow = btnFollowUnfollow;
    this.btnMessages = btnMessages;
    this.ivLocation = ivLocation;
    this.ivOptions = ivOptions;
    this.ivProfile = ivProfile;
    this.tvFollower = tvFollower;
    this.tvFollowerCount = tvFollowerCount;
    this.tvFollowing = tvFollowing;
    this.tvFollowingCount = tvFollowingCount;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvUserAbout = tvUserAbout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
