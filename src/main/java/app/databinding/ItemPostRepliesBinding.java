/*
 * Holds typed references to the nine views of one item_post_replies row behind a private
 * constructor, so instances come only from inflate or bind. bind looks the views up in
 * alphabetical order of their ids, throws with the name of the first one absent, and otherwise
 * passes them with the root to the constructor in that order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratevan.R;

/**
 * One reply under a comment: the reply, its menu, and the inline box to edit it.
 */
@SuppressWarnings("unchecked") public final class ItemPostRepliesBinding {
  /**
   * Private; getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEditReplySection;

  @NonNull
  public final EditText edtEditReplyBox;

  @NonNull
  public final CircleImageView ivEditReplyProfile;

  @NonNull
  public final ImageView ivPostEditedReply;

  @NonNull
  public final ImageView ivReplyMenu;

  @NonNull
  public final CircleImageView ivReplyProfile;

  /**
   * The comment row binding also looks up R.id.tvHNFPCommentReply; findViewById returns the first
   * match in the subtree it searches, so which view each binding gets depends on the root it is
   * given.
   */
  @NonNull
  public final TextView tvHNFPCommentReply;

  @NonNull
  public final TextView tvHNFPReplyTime;

  @NonNull
  public final TextView tvReplyUserName;

  /**
   * Several arguments share a type: three TextViews, two ImageViews and two CircleImageViews;
   * swapping two of the same type compiles but misbinds, so keep this order matched with the call
   * in bind.
   */
  private ItemPostRepliesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEditReplySection, @NonNull EditText edtEditReplyBox,
      @NonNull CircleImageView ivEditReplyProfile, @NonNull ImageView ivPostEditedReply,
      @NonNull ImageView ivReplyMenu, @NonNull CircleImageView ivReplyProfile,
      @NonNull TextView tvHNFPCommentReply, @NonNull TextView tvHNFPReplyTime,
      @NonNull TextView tvReplyUserName) {
    this.rootView = rootView;
    this.clEditReplySection = clEditReplySection;
    this.edtEditReplyBox = edtEditReplyBox;
    this.ivEditReplyProfile = ivEditReplyProfile;
    this.ivPostEditedReply = ivPostEditedReply;
    this.ivReplyMenu = ivReplyMenu;
    this.ivReplyProfile = ivReplyProfile;
    this.tvHNFPCommentReply = tvHNFPCommentReply;
    this.tvHNFPReplyTime = tvHNFPReplyTime;
    this.tvReplyUserName = tvReplyUserName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is @Nullable and used only for layout params; with attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.item_post_replies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostRepliesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if the first five views are found but ivReplyProfile is not, id holds
    // R.id.ivReplyProfile when the block is left, and the three TextViews are never searched.
    missingId: {
      id = R.id.clEditReplySection;
      // The type is inferred from the variable, so a view of another class fails with
      // ClassCastException here.
      ConstraintLayout clEditReplySection = rootView.findViewById(id);
      if (clEditReplySection == null) {
        break missingId;
      }

      id = R.id.edtEditReplyBox;
      EditText edtEditReplyBox = rootView.findViewById(id);
      if (edtEditReplyBox == null) {
        break missingId;
      }

      id = R.id.ivEditReplyProfile;
      CircleImageView ivEditReplyProfile = rootView.findViewById(id);
      if (ivEditReplyProfile == null) {
        break missingId;
      }

      id = R.id.ivPostEditedReply;
      ImageView ivPostEditedReply = rootView.findViewById(id);
      if (ivPostEditedReply == null) {
        break missingId;
      }

      id = R.id.ivReplyMenu;
      ImageView ivReplyMenu = rootView.findViewById(id);
      if (ivReplyMenu == null) {
        break missingId;
      }

      id = R.id.ivReplyProfile;
      CircleImageView ivReplyProfile = rootView.findViewById(id);
      if (ivReplyProfile == null) {
        break missingId;
      }

      id = R.id.tvHNFPCommentReply;
      TextView tvHNFPCommentReply = rootView.findViewById(id);
      if (tvHNFPCommentReply == null) {
        break missingId;
      }

      id = R.id.tvHNFPReplyTime;
      TextView tvHNFPReplyTime = rootView.findViewById(id);
      if (tvHNFPReplyTime == null) {
        break missingId;
      }

      id = R.id.tvReplyUserName;
      TextView tvReplyUserName = rootView.findViewById(id);
      if (tvReplyUserName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the row's root is a ConstraintLayout.
      return new ItemPostRepliesBinding((ConstraintLayout) rootView, clEditReplySection,
          edtEditReplyBox, ivEditReplyProfile, ivPostEditedReply, ivReplyMenu, ivReplyProfile,
          tvHNFPCommentReply, tvHNFPReplyTime, tvReplyUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
