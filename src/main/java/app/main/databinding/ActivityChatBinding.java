/*
 * Holds final references to the chat screen's views so the activity can reach them without
 * repeated lookups. The constructor fills every field once and nothing reassigns them; getRoot
 * hands back the ConstraintLayout that the activity uses as its content.
 */
package app.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of activity_chat. ChatActivity looks them up and builds this by hand.
 */
@SuppressWarnings("unchecked") public final class ActivityChatBinding {
  /**
   * The top-level view of the layout, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarChat;

  @NonNull
  public final EditText etEnterMessage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivUserProfileImage;

  @NonNull
  public final ProgressBar pbChat;

  @NonNull
  public final ProgressBar pbSendButton;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final Toolbar toolBarHome;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewLine;

  public ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarChat,
      @NonNull EditText etEnterMessage, @NonNull ImageView ivBack, @NonNull ImageView ivSend,
      @NonNull ImageView ivUserProfileImage, @NonNull ProgressBar pbChat,
      @NonNull ProgressBar pbSendButton, @NonNull RecyclerView rvChat,
      @NonNull Toolbar toolBarHome, @NonNull TextView tvChatTime, @NonNull TextView tvLocation,
      @NonNull TextView tvUserName, @NonNull View viewLine) {
    // Assignments follow the parameter order; several parameters share a type, so swapping two
    // ImageViews or TextViews in a call still compiles but binds the wrong views.
    this.rootView = rootView;
    this.appBarChat = appBarChat;
    this.etEnterMessage = etEnterMessage;
    this.ivBack = ivBack;
    this.ivSend = ivSend;
    this.ivUserProfileImage = ivUserProfileImage;
    this.pbChat = pbChat;
    this.pbSendButton = pbSendButton;
    this.rvChat = rvChat;
    this.toolBarHome = toolBarHome;
    this.tvChatTime = tvChatTime;
    this.tvLocation = tvLocation;
    this.tvUserName = tvUserName;
    this.viewLine = viewLine;
  }

  /**
   * The same object as rootView, suitable for setContentView.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
