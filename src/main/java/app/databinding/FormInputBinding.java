/*
 * Holds the views of a form: emailEditText and codeEditText fields, two TextInputLayouts, a submit
 * MaterialButton, a progress bar, an inner ConstraintLayout and an included toolbar bound as
 * ToolbarBinding. The class looks nothing up; every field comes from the constructor.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FormInputBinding {

    @NonNull
    public final TextInputLayout newPasswordLayout;

    @NonNull
    public final EditText emailEditText;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextInputLayout confirmPasswordLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final EditText codeEditText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Several parameters share a type and differ only by position, such as the three EditTexts and
     * the two TextInputLayouts. confirmPasswordLayout is tenth and newPasswordLayout eleventh, so
     * swapping them compiles but crosses the fields.
     */
    public FormInputBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull MaterialButton submitButton, @NonNull EditText emailEditText,
        @NonNull EditText newPasswordEditText, @NonNull EditText codeEditText,
        @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
        @NonNull ScrollView scrollView, @NonNull ToolbarBinding toolbar,
        @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputLayout newPasswordLayout,
        @NonNull TextView confirmPasswordLabel, @NonNull TextView emailLabel,
        @NonNull TextView newPasswordLabel, @NonNull TextView codeLabel) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.emailEditText = emailEditText;
        this.codeEditText = codeEditText;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.newPasswordLayout = newPasswordLayout;
    }

}
