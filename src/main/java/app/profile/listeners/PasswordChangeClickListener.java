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
 * Click handler for the change-password button. It validates the form and, only when every check
 * passes, starts the password change in the view model's scope.
 */
public final class PasswordChangeClickListener implements View.OnClickListener {
    public final ChangePasswordFragment owner;

    public PasswordChangeClickListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordFragment changePasswordFragment = this.owner;
        FragmentActivity activity = changePasswordFragment.getActivity();
        if (activity != null) {
            app.util.ClientFactory.hideKeyboard(activity);
        }
        new ChangePasswordFragment();
        boolean inputsAreOk = inputsAreOk(changePasswordFragment);
        if (inputsAreOk) {
            // The progress bar is shown and the old message cleared before the request starts.
            // ChangePasswordResultHandler receives the outcome.
            this.owner.getBinding().cpProgressBar.setVisibility(View.VISIBLE);
            this.owner.getBinding().btnChangePassword.setText("");
            AccountViewModel accountViewModel = this.owner.viewModel;
            if (accountViewModel == null) {
                accountViewModel = null;
            }
            // Only the old and new passwords are sent. The confirm field is used only for the
            // match check during validation.
            String inputText = ActivityUtils.getInputText(this.owner.getBinding().tilCurrentPassword);
            String inputText2 = ActivityUtils.getInputText(this.owner.getBinding().tilNewPassword);
            ChangePasswordResultHandler resultHandler = new ChangePasswordResultHandler(this.owner);
            // The coroutine runs in accountViewModel.scope, so its lifetime follows that scope
            // rather than this click or the fragment's views.
            BuildersKt.launch(accountViewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ChangePasswordCoroutineKt.changePassword(this.owner.viewModel, inputText, inputText2, resultHandler, continuation));
        }
    }

    // Validation only runs while the fragment is added; otherwise the input counts as valid.
    private final boolean inputsAreOk(ChangePasswordFragment changePasswordFragment) {
        if (!changePasswordFragment.isAdded()) {
            return true;
        }
        // Checks run in a fixed order and stop at the first failure. That failure shows a red
        // snackbar, focuses its field and returns false. When the old-password layout is not
        // visible, an empty old password is allowed.
        if (this.owner.getBinding().tilCurrentPassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(this.owner.getBinding().tilCurrentPassword.getEditText().getText().toString())) {
            // The snackbar appears only while the fragment has an activity and is attached,
            // because getString and requireContext need both. Focus moves to the field either way.
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ChangePasswordFragment changePasswordFragment2 = this.owner;
                ConstraintLayout constraintLayout = changePasswordFragment2.getBinding().root;
                // Snackbar duration 0 is Snackbar.LENGTH_LONG.
                String string = changePasswordFragment2.getString(R.string.err_current_password_required);
                Context requireContext = changePasswordFragment2.requireContext();
                Snackbar make = Snackbar.make(constraintLayout, string, 0);
                TextView textView = (TextView) make.getView().findViewById(R.id.snackbar_text);
                make.getView().setPadding(0, 0, 0, 0);
                make.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView, 3, requireContext, R.color.red));
                make.show();
            }
            this.owner.getBinding().tilCurrentPassword.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(this.owner.getBinding().tilNewPassword.getEditText().getText().toString())) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ChangePasswordFragment changePasswordFragment3 = this.owner;
                ConstraintLayout constraintLayout2 = changePasswordFragment3.getBinding().root;
                String string2 = changePasswordFragment3.getString(R.string.err_new_password_required);
                Context requireContext2 = changePasswordFragment3.requireContext();
                Snackbar make2 = Snackbar.make(constraintLayout2, string2, 0);
                TextView textView2 = (TextView) make2.getView().findViewById(R.id.snackbar_text);
                make2.getView().setPadding(0, 0, 0, 0);
                make2.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView2, 3, requireContext2, R.color.red));
                make2.show();
            }
            this.owner.getBinding().tilNewPassword.getEditText().requestFocus();
        } else if (this.owner.getBinding().tilNewPassword.getEditText().getText().toString().length() < 5) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ChangePasswordFragment changePasswordFragment4 = this.owner;
                ConstraintLayout constraintLayout3 = changePasswordFragment4.getBinding().root;
                String string3 = changePasswordFragment4.getString(R.string.new_password_length);
                Context requireContext3 = changePasswordFragment4.requireContext();
                Snackbar make3 = Snackbar.make(constraintLayout3, string3, 0);
                TextView textView3 = (TextView) make3.getView().findViewById(R.id.snackbar_text);
                make3.getView().setPadding(0, 0, 0, 0);
                make3.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView3, 3, requireContext3, R.color.red));
                make3.show();
            }
            this.owner.getBinding().tilNewPassword.getEditText().requestFocus();
        } else if (!InputValidator.PASSWORD_REGEX.matches(ActivityUtils.getInputText(this.owner.getBinding().tilNewPassword))) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ChangePasswordFragment changePasswordFragment5 = this.owner;
                ConstraintLayout constraintLayout4 = changePasswordFragment5.getBinding().root;
                String string4 = changePasswordFragment5.getString(R.string.err_new_password_easily_guessable_hint);
                Context requireContext4 = changePasswordFragment5.requireContext();
                Snackbar make4 = Snackbar.make(constraintLayout4, string4, 0);
                TextView textView4 = (TextView) make4.getView().findViewById(R.id.snackbar_text);
                make4.getView().setPadding(0, 0, 0, 0);
                make4.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView4, 3, requireContext4, R.color.red));
                make4.show();
            }
            this.owner.getBinding().tilNewPassword.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(this.owner.getBinding().tilConfirmPassword.getEditText().getText().toString())) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ChangePasswordFragment changePasswordFragment6 = this.owner;
                ConstraintLayout constraintLayout5 = changePasswordFragment6.getBinding().root;
                String string5 = changePasswordFragment6.getString(R.string.err_confirm_new_password_required);
                Context requireContext5 = changePasswordFragment6.requireContext();
                Snackbar make5 = Snackbar.make(constraintLayout5, string5, 0);
                TextView textView5 = (TextView) make5.getView().findViewById(R.id.snackbar_text);
                make5.getView().setPadding(0, 0, 0, 0);
                make5.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView5, 3, requireContext5, R.color.red));
                make5.show();
            }
            this.owner.getBinding().tilConfirmPassword.getEditText().requestFocus();
        } else if (!Intrinsics.areEqual(ActivityUtils.getInputText(this.owner.getBinding().tilNewPassword), this.owner.getBinding().tilConfirmPassword.getEditText().getText().toString())) {
            if (this.owner.getActivity() != null && this.owner.isAdded()) {
                ChangePasswordFragment changePasswordFragment7 = this.owner;
                ConstraintLayout constraintLayout6 = changePasswordFragment7.getBinding().root;
                String string6 = changePasswordFragment7.getString(R.string.err_confirm_new_password_mismatch);
                Context requireContext6 = changePasswordFragment7.requireContext();
                Snackbar make6 = Snackbar.make(constraintLayout6, string6, 0);
                TextView textView6 = (TextView) make6.getView().findViewById(R.id.snackbar_text);
                make6.getView().setPadding(0, 0, 0, 0);
                make6.getView().setBackgroundTintList(ActivityUtils.snackbarTint(textView6, 3, requireContext6, R.color.red));
                make6.show();
            }
            this.owner.getBinding().tilConfirmPassword.getEditText().requestFocus();
        } else {
            return true;
        }
        // Every failed branch ends here; only the final else returns true.
        return false;
    }
}
