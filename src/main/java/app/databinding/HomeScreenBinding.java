/*
 * Inflates the activity_add_post layout and binds it into one object holding its buttons, cards,
 * text inputs, images, panels, progress bars, text views, video controls and embedded toolbar.
 * inflate looks every view up by id in a fixed order that matches the constructor's parameters and
 * stops at the first id it cannot find, throwing with that id's resource name. The toolbar is
 * bound through ToolbarBinding, so a complete binding also needs the toolbar's own child views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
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

import com.dratevan.R;

/**
 * Every field is final and set once by the constructor, so a binding reflects the views found at
 * inflate time and cannot be pointed at others.
 */
@SuppressWarnings("unchecked") public final class HomeScreenBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * MaterialButton-specific calls work only on confirmButton; cancelButton and retryButton are
   * plain Buttons.
   */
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

  /**
   * Text inputs the screen reads and writes; their contents live in the EditText views, not in
   * this binding.
   */
  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  /**
   * Five image views follow: the avatar and cover images and the close, share and menu icons, each
   * required by inflate.
   */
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

  /**
   * A ConstraintLayout inside the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  /**
   * Distinct from the loading bar and from videoProgressView: the three ProgressBars have separate
   * ids and are separate views.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding rather than a view; its back button and title come from ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * Text fields the screen fills: title and subtitle, price, date, count and status.
   */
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
   * Video overlay views: an image for the controls, two text views for duration and options, and a
   * progress bar.
   */
  @NonNull
  public final ImageView videoControlsView;

  @NonNull
  public final TextView videoDurationView;

  @NonNull
  public final TextView videoOptionsView;

  @NonNull
  public final ProgressBar videoProgressView;

  /**
   * Parameters follow the lookup order in inflate; adding a view means inserting it at the same
   * place in this list, in inflate and in the call at the end of inflate.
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
      @NonNull TextView countText, @NonNull TextView statusText,
      @NonNull ImageView videoControlsView, @NonNull TextView videoDurationView,
      @NonNull TextView videoOptionsView, @NonNull ProgressBar videoProgressView) {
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
    this.progressBar = progressBar;
    this.toolbarBinding = toolbarBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.countText = countText;
    this.statusText = statusText;
    this.videoControlsView = videoControlsView;
    this.videoDurationView = videoDurationView;
    this.videoOptionsView = videoOptionsView;
    this.videoProgressView = videoProgressView;
  }

  /**
   * Returns the inflated layout's root, the view a caller passes to setContentView or adds to a
   * parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must attach the root, for example through getRoot.
    View root = inflater.inflate(R.layout.activity_add_post, null, false);
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.loading;
      // findViewById is generic here, so the result is cast to the declared type on assignment; a
      // view of another type throws ClassCastException rather than being reported as not found.
      ProgressBar loading = root.findViewById(id);
      // Each failed lookup breaks out with id still set to that view, so only the first absent
      // view in this order is reported; with both retryButton and emailInput gone, the message
      // names retryButton.
      if (loading == null) break missingId;
      id = R.id.buttonBarrier;
      Barrier buttonBarrier = root.findViewById(id);
      if (buttonBarrier == null) break missingId;
      id = R.id.coordinatesBarrier;
      Barrier coordinatesBarrier = root.findViewById(id);
      if (coordinatesBarrier == null) break missingId;
      id = R.id.cancelButton;
      Button cancelButton = root.findViewById(id);
      if (cancelButton == null) break missingId;
      id = R.id.confirmButton;
      MaterialButton confirmButton = root.findViewById(id);
      if (confirmButton == null) break missingId;
      id = R.id.retryButton;
      Button retryButton = root.findViewById(id);
      if (retryButton == null) break missingId;
      id = R.id.headerCard;
      CardView headerCard = root.findViewById(id);
      if (headerCard == null) break missingId;
      id = R.id.chipGroup;
      ChipGroup chipGroup = root.findViewById(id);
      if (chipGroup == null) break missingId;
      id = R.id.footerCard;
      CardView footerCard = root.findViewById(id);
      if (footerCard == null) break missingId;
      id = R.id.firstNameInput;
      EditText firstNameInput = root.findViewById(id);
      if (firstNameInput == null) break missingId;
      id = R.id.lastNameInput;
      EditText lastNameInput = root.findViewById(id);
      if (lastNameInput == null) break missingId;
      id = R.id.emailInput;
      EditText emailInput = root.findViewById(id);
      if (emailInput == null) break missingId;
      id = R.id.phoneInput;
      EditText phoneInput = root.findViewById(id);
      if (phoneInput == null) break missingId;
      id = R.id.avatarImage;
      ImageView avatarImage = root.findViewById(id);
      if (avatarImage == null) break missingId;
      id = R.id.coverImage;
      ImageView coverImage = root.findViewById(id);
      if (coverImage == null) break missingId;
      id = R.id.closeIcon;
      ImageView closeIcon = root.findViewById(id);
      if (closeIcon == null) break missingId;
      id = R.id.shareIcon;
      ImageView shareIcon = root.findViewById(id);
      if (shareIcon == null) break missingId;
      id = R.id.menuIcon;
      ImageView menuIcon = root.findViewById(id);
      if (menuIcon == null) break missingId;
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = root.findViewById(id);
      if (contentLayout == null) break missingId;
      id = R.id.leftPanel;
      LinearLayout leftPanel = root.findViewById(id);
      if (leftPanel == null) break missingId;
      id = R.id.rightPanel;
      LinearLayout rightPanel = root.findViewById(id);
      if (rightPanel == null) break missingId;
      id = R.id.progressBar;
      ProgressBar progressBar = root.findViewById(id);
      if (progressBar == null) break missingId;
      id = R.id.scroll;
      ScrollView scroll = root.findViewById(id);
      if (scroll == null) break missingId;
      id = R.id.scrollContent;
      // A NestedScrollView, unlike the plain ScrollView above; both must be present.
      NestedScrollView scrollContent = root.findViewById(id);
      if (scrollContent == null) break missingId;
      id = R.id.toolbar;
      // Found as a plain View and handed to ToolbarBinding.bind, which checks the toolbar's own
      // children.
      View toolbar = root.findViewById(id);
      if (toolbar == null) break missingId;
      // ToolbarBinding.bind throws its own exception, naming the absent child such as ivBack,
      // rather than breaking out of this block.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);
      // title and titleText are separate ids for separate views, and both are required.
      id = R.id.title;
      TextView title = root.findViewById(id);
      if (title == null) break missingId;
      id = R.id.titleText;
      TextView titleText = root.findViewById(id);
      if (titleText == null) break missingId;
      id = R.id.subtitleText;
      TextView subtitleText = root.findViewById(id);
      if (subtitleText == null) break missingId;
      id = R.id.type;
      TextView type = root.findViewById(id);
      if (type == null) break missingId;
      id = R.id.priceText;
      TextView priceText = root.findViewById(id);
      if (priceText == null) break missingId;
      id = R.id.dateText;
      TextView dateText = root.findViewById(id);
      if (dateText == null) break missingId;
      id = R.id.time1;
      TextView time1 = root.findViewById(id);
      if (time1 == null) break missingId;
      id = R.id.time;
      TextView time = root.findViewById(id);
      if (time == null) break missingId;
      id = R.id.status;
      TextView status = root.findViewById(id);
      if (status == null) break missingId;
      id = R.id.valueText;
      TextView valueText = root.findViewById(id);
      if (valueText == null) break missingId;
      id = R.id.detailText;
      TextView detailText = root.findViewById(id);
      if (detailText == null) break missingId;
      id = R.id.countText;
      TextView countText = root.findViewById(id);
      if (countText == null) break missingId;
      id = R.id.statusText;
      TextView statusText = root.findViewById(id);
      if (statusText == null) break missingId;
      id = R.id.videoControlsView;
      ImageView videoControlsView = root.findViewById(id);
      if (videoControlsView == null) break missingId;
      id = R.id.videoDurationView;
      TextView videoDurationView = root.findViewById(id);
      if (videoDurationView == null) break missingId;
      id = R.id.videoOptionsView;
      TextView videoOptionsView = root.findViewById(id);
      if (videoOptionsView == null) break missingId;
      id = R.id.videoProgressView;
      // Last lookup; once it succeeds every view is known to exist and the binding is built.
      ProgressBar videoProgressView = root.findViewById(id);
      if (videoProgressView == null) break missingId;

      // The root is cast to ConstraintLayout here, so the layout's root element must be one.
      return new HomeScreenBinding((ConstraintLayout) root, loading, buttonBarrier,
          coordinatesBarrier, cancelButton, confirmButton, retryButton, headerCard, chipGroup,
          footerCard, firstNameInput, lastNameInput, emailInput, phoneInput, avatarImage,
          coverImage, closeIcon, shareIcon, menuIcon, contentLayout, leftPanel, rightPanel,
          progressBar, scroll, scrollContent, binding_toolbar, title, titleText, subtitleText,
          type, priceText, dateText, time1, time, status, valueText, detailText, countText,
          statusText, videoControlsView, videoDurationView, videoOptionsView, videoProgressView);
    }
    // Reached only through a break; getResourceName turns the saved id into a full package:id/name
    // string for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
