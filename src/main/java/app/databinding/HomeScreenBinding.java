package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the views of one screen layout exactly as passed in. No lookup happens here.
 */
@SuppressWarnings("unchecked") public final class HomeScreenBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final CardView footerCard;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is a nested binding, not a view, so its own fields give access to the toolbar views.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  /**
   * Callers must pass every view in this fixed order, but the fields keep only a subset. The
   * loading bar, both barriers, both scroll views, and the title, type, time1, time, status,
   * valueText and detailText views can't be reached through the binding afterwards.
   */
  public HomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loading,
      @NonNull Barrier buttonBarrier, @NonNull Barrier coordinatesBarrier,
      @NonNull Button cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull Button retryButton, @NonNull CardView headerCard, @NonNull ChipGroup chipGroup,
      @NonNull CardView footerCard, @NonNull EditText firstNameInput,
      @NonNull EditText lastNameInput, @NonNull EditText emailInput, @NonNull EditText phoneInput,
      @NonNull ImageView avatarImage, @NonNull ImageView coverImage, @NonNull ImageView closeIcon,
      @NonNull ImageView shareIcon, @NonNull ImageView menuIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scroll, @NonNull NestedScrollView scrollContent,
      @NonNull ToolbarBinding toolbarBinding, @NonNull TextView title, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView type, @NonNull TextView priceText,
      @NonNull TextView dateText, @NonNull TextView time1, @NonNull TextView time,
      @NonNull TextView status, @NonNull TextView valueText, @NonNull TextView detailText,
      @NonNull TextView countText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.retryButton = retryButton;
    this.headerCard = headerCard;
    this.chipGroup = chipGroup;
    this.footerCard = footerCard;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.closeIcon = closeIcon;
    this.shareIcon = shareIcon;
    this.menuIcon = menuIcon;
    this.contentLayout = contentLayout;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    // Filled from the progressBar parameter, not from loading.
    this.progressBar = progressBar;
    this.toolbarBinding = toolbarBinding;
    // Filled from titleText, not from title.
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.countText = countText;
    // Filled from the last parameter, not from status.
    this.statusText = statusText;
  }
}
