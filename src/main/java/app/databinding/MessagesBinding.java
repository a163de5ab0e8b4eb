/*
 * Holds the views of the conversation list screen: a SwipeRefreshLayout, a RecyclerView, a
 * progress bar and the nested binding of an included empty view. There is no bind or inflate here,
 * so whoever creates it must find each view and pass them to the constructor. getRoot returns the
 * outer ConstraintLayout.
 */
package app.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of fragment_messages, the conversation list. MessagesFragment builds it by hand.
 */
@SuppressWarnings("unchecked") public final class MessagesBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyViewBinding emptyMessages;

  @NonNull
  public final ProgressBar pbMessages;

  @NonNull
  public final RecyclerView rvUserMessage;

  @NonNull
  public final SwipeRefreshLayout srlMessages;

  public MessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyViewBinding emptyMessages, @NonNull ProgressBar pbMessages,
      @NonNull RecyclerView rvUserMessage, @NonNull SwipeRefreshLayout srlMessages) {
    this.rootView = rootView;
    this.emptyMessages = emptyMessages;
    this.pbMessages = pbMessages;
    this.rvUserMessage = rvUserMessage;
    this.srlMessages = srlMessages;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
