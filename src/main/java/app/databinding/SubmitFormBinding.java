package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a form's root and content area, submit button, reason field, title, separator and progress
 * bar, plus an included ToolbarBinding.
 */
public final class SubmitFormBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final EditText reasonEditText;

    @NonNull
    public final ToolbarBinding emptyState;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View separator;

    /**
     * Many parameters share a type: three ConstraintLayouts, two EditTexts and four TextViews.
     * Only position tells them apart, so a reordered call compiles but binds the wrong views.
     */
    public SubmitFormBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull MaterialButton submitButton, @NonNull ConstraintLayout cardActionContainer,
        @NonNull ConstraintLayout cardContainer, @NonNull ProgressBar progressBar,
        @NonNull EditText reasonEditText, @NonNull EditText reasonEditText2,
        @NonNull ToolbarBinding emptyState, @NonNull ConstraintLayout contentLayout,
        @NonNull TextView titleText, @NonNull TextView titleText2, @NonNull TextView titleText3,
        @NonNull TextView titleText4, @NonNull View separator) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.progressBar = progressBar;
        this.reasonEditText = reasonEditText2;
        this.emptyState = emptyState;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.separator = separator;
    }

}
