/*
 * Holds typed references to the views of the activity_web_view layout. inflate creates the layout
 * with no parent and hands its root to bind. bind finds the card, progress bar, toolbar and web
 * view by id in that order, wraps the toolbar's view in ToolbarBinding, and builds the instance
 * with the root cast to ConstraintLayout. Screens use getRoot as their content view.
 */
package app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.ToolbarBinding;
import com.dratevan.R;

/**
 * Views of activity_web_view, the terms and privacy page.
 */
@SuppressWarnings("unchecked") public final class WebViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvWebView,
      @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.cvWebView = cvWebView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false the root comes back detached, so the caller must
    // attach it, for example through setContentView(getRoot()).
    View root = inflater.inflate(R.layout.activity_web_view, null, false);
    return bind(root);
  }

  /**
   * Looks the views up in an inflated activity_web_view; the first missing one is named in the
   * exception.
   */
  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cvWebView;
      // A view found under this id but of another class fails the cast with ClassCastException,
      // not with the missing-view exception below.
      CardView cvWebView = (CardView) rootView.findViewById(id);
      if (cvWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even after every
      // child was found.
      return new WebViewBinding((ConstraintLayout) rootView, cvWebView, progressBar, toolbar,
          webView);
    }
    // id still holds the value set just before the lookup that failed, so getResourceName yields
    // that view's full id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
