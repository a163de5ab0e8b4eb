/*
 * Binds the views of layout activity_number_input. inflate inflates it with no parent and checks
 * seven ids in order inside a labeled block, leaving the block with the first missing id. It then
 * passes the found views, with the root first, to the eight-argument constructor. A second,
 * fourteen-argument constructor fills the same eight fields from differently named arguments.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.dratevan.R;

/**
 * The phone-number form (activity_number_input): its root and content area, the next button, the
 * number field, the dial-code label, a separator and a progress bar, plus the included toolbar.
 */
public final class SubmitFormBinding {
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar clpProgressBar;

    @NonNull
    public final EditText edtPhoneNumber;

    /**
     * A ToolbarBinding, built in inflate by ToolbarBinding.bind on the view found under id
     * ivBackToLogin.
     */
    @NonNull
    public final ToolbarBinding ivBackToLogin;

    @NonNull
    public final MaterialButton btnNext;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final View separator;

    /**
     * Maps by position: submitButton to btnNext, progressBar to clpProgressBar, reasonEditText2
     * (the second EditText) to edtPhoneNumber, emptyState to ivBackToLogin, and titleText (the
     * first of four TextViews) to tvCountryCode. rootLayout, contentLayout and separator keep
     * their names. Callers must follow these positions, since same-typed arguments swap silently.
     */
    public SubmitFormBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull MaterialButton submitButton, @NonNull ConstraintLayout cardActionContainer,
        @NonNull ConstraintLayout cardContainer, @NonNull ProgressBar progressBar,
        @NonNull EditText reasonEditText, @NonNull EditText reasonEditText2,
        @NonNull ToolbarBinding emptyState, @NonNull ConstraintLayout contentLayout,
        @NonNull TextView titleText, @NonNull TextView titleText2, @NonNull TextView titleText3,
        @NonNull TextView titleText4, @NonNull View separator) {
        this.rootLayout = rootLayout;
        this.btnNext = submitButton;
        this.clpProgressBar = progressBar;
        this.edtPhoneNumber = reasonEditText2;
        this.ivBackToLogin = emptyState;
        this.contentLayout = contentLayout;
        this.tvCountryCode = titleText;
        this.separator = separator;
    }

    /**
     * The views activity_number_input holds, in the order of the fields above.
     */
    public SubmitFormBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar clpProgressBar,
        @NonNull EditText edtPhoneNumber, @NonNull ToolbarBinding ivBackToLogin,
        @NonNull MaterialButton btnNext, @NonNull TextView tvCountryCode, @NonNull View separator) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.clpProgressBar = clpProgressBar;
        this.edtPhoneNumber = edtPhoneNumber;
        this.ivBackToLogin = ivBackToLogin;
        this.btnNext = btnNext;
        this.tvCountryCode = tvCountryCode;
        this.separator = separator;
    }

    /**
     * Returns the rootLayout given to whichever constructor built this binding.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubmitFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach option, the caller places getRoot itself, and the
        // root's layout_ attributes are not turned into LayoutParams here.
        View rootView = inflater.inflate(R.layout.activity_number_input, null, false);
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // contentLayout is found by id, unlike rootLayout, which is the inflated root cast at
            // the end.
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.clpProgressBar;
            ProgressBar clpProgressBar = (ProgressBar) rootView.findViewById(id);
            if (clpProgressBar == null) {
                break missingId;
            }

            id = R.id.edtPhoneNumber;
            EditText edtPhoneNumber = (EditText) rootView.findViewById(id);
            if (edtPhoneNumber == null) {
                break missingId;
            }

            id = R.id.ivBackToLogin;
            View ivBackToLoginView = rootView.findViewById(id);
            if (ivBackToLoginView == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs only after the ivBackToLogin view is found, so an absent
            // view is reported here by its id.
            ToolbarBinding ivBackToLogin = ToolbarBinding.bind(ivBackToLoginView);

            id = R.id.btnNext;
            MaterialButton btnNext = (MaterialButton) rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.tvCountryCode;
            TextView tvCountryCode = (TextView) rootView.findViewById(id);
            if (tvCountryCode == null) {
                break missingId;
            }

            id = R.id.separator;
            // separator is typed as a plain View, so only absence, never type, can fail this
            // lookup.
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            // The root cast comes after all seven lookups; a root that is not a ConstraintLayout
            // throws ClassCastException instead of the missing-view message.
            return new SubmitFormBinding((ConstraintLayout) rootView, contentLayout, clpProgressBar,
                edtPhoneNumber, ivBackToLogin, btnNext, tvCountryCode, separator);
        }
        // Example: if btnNext and tvCountryCode are both missing, id still holds btnNext's id from
        // before its break, so only btnNext is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
