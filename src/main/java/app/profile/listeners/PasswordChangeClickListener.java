/*
 * Runs the change-password action. A click hides the keyboard and validates the form in a fixed
 * order. Only when every check passes does it show the progress bar, blank the button label and
 * launch a coroutine in the view model's scope. That coroutine calls changePassword, whose outcome
 * goes to a ChangePasswordResultHandler. Validation stops at the first failing field, shows one
 * red snackbar for it and focuses that field.
 */
package app.profile.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.util.ActivityUtils;
import app.viewmodel.AccountViewModel;
import app.viewmodel.ChangePasswordCoroutineKt;
import auth.provider.InputValidator;
import com.google.android.material.snackbar.Snackbar;
import com.dratevan.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds only the owning fragment; the binding, view model and strings are all read from it on each
 * click.
 */
public final class PasswordChangeClickListener implements View.OnClickListener {
    public final ChangePasswordFragment owner;

    public PasswordChangeClickListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordFragment changePasswordFragment = this.owner;
        // getActivity can be null once the fragment is detached, so the keyboard is hidden only
        // when an activity exists; validation still runs either way.
        FragmentActivity activity = changePasswordFragment.getActivity();
        if (activity != null) {
            app.util.ClientFactory.hideKeyboard(activity);
        }
        boolean inputsAreOk = inputsAreOk(changePasswordFragment);
        if (inputsAreOk) {
            this.owner.getBinding().cpProgressBar.setVisibility(View.VISIBLE);
            // The label stays blank while the bar shows; this method does not restore it.
            this.owner.getBinding().btnChangePassword.setText("");
            AccountViewModel accountViewModel = this.owner.viewModel;
            // Both passwords are read before launching, so the coroutine uses the values present
            // at the click even if the fields change afterwards.
            String currentPassword = ActivityUtils.getInputText(this.owner.getBinding().tilCurrentPassword);
            String newPassword = ActivityUtils.getInputText(this.owner.getBinding().tilNewPassword);
            ChangePasswordResultHandler resultHandler = new ChangePasswordResultHandler(this.owner);
            // The coroutine starts at once under CoroutineStart.DEFAULT with no extra context; the
            // lambda passes its continuation to changePassword, which reports through the handler
            // built above.
            BuildersKt.launch(accountViewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ChangePasswordCoroutineKt.changePassword(this.owner.viewModel, currentPassword, newPassword, resultHandler, continuation));
        }
    }

    // Validation only runs while the fragment is added; otherwise the input counts as valid.
    private final boolean inputsAreOk(ChangePasswordFragment changePasswordFragment) {
        // Because true is returned here, onClick goes on to touch the binding and launch the
        // request.
        if (!changePasswordFragment.isAdded()) {
            return true;
        }
        // Check 1: an empty current password fails, but only while its field is visible; a hidden
        // field skips straight to the new-password checks.
        if (this.owner.getBinding().tilCurrentPassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(this.owner.getBinding().tilCurrentPassword.getEditText().getText().toString())) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                // Each failing branch builds the same snackbar: long duration on the fragment
                // root, padding removed, and a background tinted from R.color.red through
                // ActivityUtils.snackbarTint with the message view.
                ConstraintLayout constraintLayout = this.owner.getBinding().root;
                String message = this.owner.getString(R.string.err_current_password_required);
                Context context = this.owner.requireContext();
                Snackbar snackbar = Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG);
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbar.getView().setPadding(0, 0, 0, 0);
                snackbar.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView, 3, context, R.color.red));
                snackbar.show();
            }
            // Focus moves to the field that failed, whether or not a snackbar was shown.
            this.owner.getBinding().tilCurrentPassword.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(this.owner.getBinding().tilNewPassword.getEditText().getText().toString())) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ConstraintLayout constraintLayout = this.owner.getBinding().root;
                String message = this.owner.getString(R.string.err_new_password_required);
                Context context = this.owner.requireContext();
                Snackbar snackbar = Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG);
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbar.getView().setPadding(0, 0, 0, 0);
                snackbar.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView, 3, context, R.color.red));
                snackbar.show();
            }
            this.owner.getBinding().tilNewPassword.getEditText().requestFocus();
        } else if (this.owner.getBinding().tilNewPassword.getEditText().getText().toString().length() < 5) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ConstraintLayout constraintLayout = this.owner.getBinding().root;
                String message = this.owner.getString(R.string.new_password_length);
                Context context = this.owner.requireContext();
                Snackbar snackbar = Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG);
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbar.getView().setPadding(0, 0, 0, 0);
                snackbar.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView, 3, context, R.color.red));
                snackbar.show();
            }
            this.owner.getBinding().tilNewPassword.getEditText().requestFocus();
        } else if (!InputValidator.PASSWORD_REGEX.matches(ActivityUtils.getInputText(this.owner.getBinding().tilNewPassword))) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ConstraintLayout constraintLayout = this.owner.getBinding().root;
                String message = this.owner.getString(R.string.err_new_password_easily_guessable_hint);
                Context context = this.owner.requireContext();
                Snackbar snackbar = Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG);
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbar.getView().setPadding(0, 0, 0, 0);
                snackbar.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView, 3, context, R.color.red));
                snackbar.show();
            }
            this.owner.getBinding().tilNewPassword.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(this.owner.getBinding().tilConfirmPassword.getEditText().getText().toString())) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ConstraintLayout constraintLayout = this.owner.getBinding().root;
                String message = this.owner.getString(R.string.err_confirm_new_password_required);
                Context context = this.owner.requireContext();
                Snackbar snackbar = Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG);
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbar.getView().setPadding(0, 0, 0, 0);
                snackbar.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView, 3, context, R.color.red));
                snackbar.show();
            }
            this.owner.getBinding().tilConfirmPassword.getEditText().requestFocus();
        } else if (!Intrinsics.areEqual(ActivityUtils.getInputText(this.owner.getBinding().tilNewPassword), this.owner.getBinding().tilConfirmPassword.getEditText().getText().toString())) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ConstraintLayout constraintLayout = this.owner.getBinding().root;
                String message = this.owner.getString(R.string.err_confirm_new_password_mismatch);
                Context context = this.owner.requireContext();
                Snackbar snackbar = Snackbar.make(constraintLayout, message, Snackbar.LENGTH_LONG);
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                snackbar.getView().setPadding(0, 0, 0, 0);
                snackbar.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView, 3, context, R.color.red));
                snackbar.show();
            }
            this.owner.getBinding().tilConfirmPassword.getEditText().requestFocus();
        } else {
            // Reached only when all six checks pass.
            return true;
        }
        // Every failing branch falls through to here, so each click yields at most one message and
        // one focus change.
        return false;
    }
}
