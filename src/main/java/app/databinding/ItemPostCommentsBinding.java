/*
 * Holds typed references to the seventeen views of one item_post_comments row behind a private
 * constructor, so instances come only from inflate or bind. inflate builds the row and hands its
 * root to bind; bind looks the views up one at a time in alphabetical order of their ids, stops at
 * the first absent id and throws with its resource name, and otherwise passes them with the root
 * to the constructor in that same order. The binding holds view references only; text, visibility
 * and list state live in the views themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

/**
 * One comment row of a post: the comment, its like and menu, its replies,
     and the inline boxes to edit it or to reply.
 */
@SuppressWarnings("unchecked") public final class ItemPostCommentsBinding {
  /**
   * Private, so the root is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEditAddReplySection;

  @NonNull
  public final ConstraintLayout clEditCommentSection;

  /**
   * bind leaves both edit boxes as found; any text typed into them stays on the views for as long
   * as those views exist.
   */
  @NonNull
  public final EditText edtAddReplyBox;

  @NonNull
  public final EditText edtEditCommentBox;

  @NonNull
  public final CircleImageView ivAddReplyProfile;

  @NonNull
  public final CircleImageView ivEditCommentProfile;

  @NonNull
  public final ImageView ivHNFLike;

  @NonNull
  public final ImageView ivHNFMenu;

  @NonNull
  public final CircleImageView ivHNFPostCommentProfile;

  @NonNull
  public final ImageView ivPostAddReply;

  @NonNull
  public final ImageView ivPostEditedComment;

  /**
   * A list nested inside the row; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvHNFCommentsReply;

  @NonNull
  public final TextView tvHNFLikeCounter;

  @NonNull
  public final TextView tvHNFPComment;

  @NonNull
  public final TextView tvHNFPCommentReply;

  @NonNull
  public final TextView tvHNFPCommentTime;

  @NonNull
  public final TextView tvHNFPCommentUserName;

  /**
   * Arguments are positional and several share a type: five TextViews, four ImageViews, three
   * CircleImageViews, two ConstraintLayouts and two EditTexts. Swapping two of the same type still
   * compiles but binds a field to the wrong view, so keep this order matched with the call in
   * bind.
   */
  private ItemPostCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditAddReplySection,
      @NonNull ConstraintLayout clEditCommentSection, @NonNull EditText edtAddReplyBox,
      @NonNull EditText edtEditCommentBox, @NonNull CircleImageView ivAddReplyProfile,
      @NonNull CircleImageView ivEditCommentProfile, @NonNull ImageView ivHNFLike,
      @NonNull ImageView ivHNFMenu, @NonNull CircleImageView ivHNFPostCommentProfile,
      @NonNull ImageView ivPostAddReply, @NonNull ImageView ivPostEditedComment,
      @NonNull RecyclerView rvHNFCommentsReply, @NonNull TextView tvHNFLikeCounter,
      @NonNull TextView tvHNFPComment, @NonNull TextView tvHNFPCommentReply,
      @NonNull TextView tvHNFPCommentTime, @NonNull TextView tvHNFPCommentUserName) {
    this.rootView = rootView;
    this.clEditAddReplySection = clEditAddReplySection;
    this.clEditCommentSection = clEditCommentSection;
    this.edtAddReplyBox = edtAddReplyBox;
    this.edtEditCommentBox = edtEditCommentBox;
    this.ivAddReplyProfile = ivAddReplyProfile;
    this.ivEditCommentProfile = ivEditCommentProfile;
    this.ivHNFLike = ivHNFLike;
    this.ivHNFMenu = ivHNFMenu;
    this.ivHNFPostCommentProfile = ivHNFPostCommentProfile;
    this.ivPostAddReply = ivPostAddReply;
    this.ivPostEditedComment = ivPostEditedComment;
    this.rvHNFCommentsReply = rvHNFCommentsReply;
    this.tvHNFLikeCounter = tvHNFLikeCounter;
    this.tvHNFPComment = tvHNFPComment;
    this.tvHNFPCommentReply = tvHNFPCommentReply;
    this.tvHNFPCommentTime = tvHNFPCommentTime;
    this.tvHNFPCommentUserName = tvHNFPCommentUserName;
  }

  /**
   * Returns the same view that bind was given.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is @Nullable here and supplies layout params when present; with attachToParent true a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_post_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostCommentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if the first twelve lookups succeed and tvHNFLikeCounter is absent, id still holds
    // R.id.tvHNFLikeCounter when the block is left, the message names it, and the last four views
    // are never searched.
    missingId: {
      id = R.id.clEditAddReplySection;
      // No cast is written: findViewById infers the target type from the variable, so a view of
      // the wrong class fails with ClassCastException at this assignment.
      ConstraintLayout clEditAddReplySection = rootView.findViewById(id);
      if (clEditAddReplySection == null) {
        break missingId;
      }

      id = R.id.clEditCommentSection;
      ConstraintLayout clEditCommentSection = rootView.findViewById(id);
      if (clEditCommentSection == null) {
        break missingId;
      }

      id = R.id.edtAddReplyBox;
      EditText edtAddReplyBox = rootView.findViewById(id);
      if (edtAddReplyBox == null) {
        break missingId;
      }

      id = R.id.edtEditCommentBox;
      EditText edtEditCommentBox = rootView.findViewById(id);
      if (edtEditCommentBox == null) {
        break missingId;
      }

      id = R.id.ivAddReplyProfile;
      CircleImageView ivAddReplyProfile = rootView.findViewById(id);
      if (ivAddReplyProfile == null) {
        break missingId;
      }

      id = R.id.ivEditCommentProfile;
      CircleImageView ivEditCommentProfile = rootView.findViewById(id);
      if (ivEditCommentProfile == null) {
        break missingId;
      }

      id = R.id.ivHNFLike;
      ImageView ivHNFLike = rootView.findViewById(id);
      if (ivHNFLike == null) {
        break missingId;
      }

      id = R.id.ivHNFMenu;
      ImageView ivHNFMenu = rootView.findViewById(id);
      if (ivHNFMenu == null) {
        break missingId;
      }

      id = R.id.ivHNFPostCommentProfile;
      CircleImageView ivHNFPostCommentProfile = rootView.findViewById(id);
      if (ivHNFPostCommentProfile == null) {
        break missingId;
      }

      id = R.id.ivPostAddReply;
      ImageView ivPostAddReply = rootView.findViewById(id);
      if (ivPostAddReply == null) {
        break missingId;
      }

      id = R.id.ivPostEditedComment;
      ImageView ivPostEditedComment = rootView.findViewById(id);
      if (ivPostEditedComment == null) {
        break missingId;
      }

      id = R.id.rvHNFCommentsReply;
      RecyclerView rvHNFCommentsReply = rootView.findViewById(id);
      if (rvHNFCommentsReply == null) {
        break missingId;
      }

      id = R.id.tvHNFLikeCounter;
      TextView tvHNFLikeCounter = rootView.findViewById(id);
      if (tvHNFLikeCounter == null) {
        break missingId;
      }

      id = R.id.tvHNFPComment;
      TextView tvHNFPComment = rootView.findViewById(id);
      if (tvHNFPComment == null) {
        break missingId;
      }

      id = R.id.tvHNFPCommentReply;
      TextView tvHNFPCommentReply = rootView.findViewById(id);
      if (tvHNFPCommentReply == null) {
        break missingId;
      }

      id = R.id.tvHNFPCommentTime;
      TextView tvHNFPCommentTime = rootView.findViewById(id);
      if (tvHNFPCommentTime == null) {
        break missingId;
      }

      id = R.id.tvHNFPCommentUserName;
      TextView tvHNFPCommentUserName = rootView.findViewById(id);
      if (tvHNFPCommentUserName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the row's root is a ConstraintLayout; the
      // arguments follow the lookup order above.
      return new ItemPostCommentsBinding((ConstraintLayout) rootView, clEditAddReplySection,
          clEditCommentSection, edtAddReplyBox, edtEditCommentBox, ivAddReplyProfile,
          ivEditCommentProfile, ivHNFLike, ivHNFMenu, ivHNFPostCommentProfile, ivPostAddReply,
          ivPostEditedComment, rvHNFCommentsReply, tvHNFLikeCounter, tvHNFPComment,
          tvHNFPCommentReply, tvHNFPCommentTime, tvHNFPCommentUserName);
    }
    // getResourceName gives the full name of the absent id, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
