package app.databinding;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A form with two TextInputLayouts and their EditTexts, a submit button, a progress bar and an
 * included ToolbarBinding. There is no inflate method; the caller builds it.
 */
public final class FormInputBinding {

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final ToolbarBinding emptyState;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final EditText passwordEditText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Fifteen arguments with heavy type repetition: three EditTexts, two TextInputLayouts, two
     * ConstraintLayouts and four TextViews. Only position tells them apart.
     */
    public FormInputBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull MaterialButton submitButton, @NonNull EditText codeEditText,
        @NonNull EditText confirmPasswordEditText, @NonNull EditText passwordEditText,
        @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
        @NonNull ScrollView scrollView, @NonNull ToolbarBinding emptyState,
        @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout passwordLayout,
        @NonNull TextView titleText, @NonNull TextView titleText2, @NonNull TextView titleText3,
        @NonNull TextView titleText4) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.emailEditText = codeEditText;
        this.passwordEditText = passwordEditText;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.emptyState = emptyState;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
    }

}
