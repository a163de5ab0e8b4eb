/*
 * Submit action of the report dialog on the following list. The dialog is closed and the keyboard
 * hidden first. Then, while the fragment is added, a non-empty reason is reported for the stored
 * user id, and an empty one gets a red snackbar on the fragment root.
 */
package app.profile.listeners;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.viewmodel.OtherUserProfileViewModel;
import com.google.android.material.snackbar.Snackbar;
import com.dratevan.R;

public final class ReportDialogSubmitClickListener implements View.OnClickListener {
    public final FollowingFragment owner;
    public final EditText reasonInput;
    public final TextView errorText;
    public final int reportUserId;

    public ReportDialogSubmitClickListener(FollowingFragment followingFragment, EditText editText, TextView textView, int userId) {
        this.owner = followingFragment;
        this.reasonInput = editText;
        this.errorText = textView;
        this.reportUserId = userId;
    }

    @Override
    public final void onClick(View view) {
        FollowingFragment followingFragment = this.owner;
        EditText editText = this.reasonInput;
        TextView textView = this.errorText;
        // Because the dialog is dismissed before validation, an empty reason does not keep it
        // open, and the error appears as a snackbar rather than in errorText.
        followingFragment.getDialog().dismiss();
        // requireActivity throws IllegalStateException when the fragment has no activity, and this
        // call comes before the isAdded check below.
        app.util.ClientFactory.hideKeyboard(followingFragment.requireActivity());
        if (followingFragment.isAdded()) {
            if (editText.getText().length() > 0) {
                textView.setVisibility(View.GONE);
                String reason = editText.getText().toString();
                OtherUserProfileViewModel otherUserProfileViewModel = followingFragment.viewModel;
                // The reason is sent with the id given at construction; the handler receives the
                // fragment and the input.
                otherUserProfileViewModel.reportUser(reason, this.reportUserId, new ReportResultHandler(followingFragment, editText));
                return;
            }
            // On the empty path, loading is ended before the input is focused and the error is
            // shown.
            followingFragment.hideLoading();
            editText.requestFocus();
            if (followingFragment.getActivity() == null) {
                return;
            }
            if (followingFragment.isAdded()) {
                ConstraintLayout constraintLayout = followingFragment.binding.root;
                String message = followingFragment.getString(R.string.err_post_report_reason);
                FragmentActivity requireActivity = followingFragment.requireActivity();
                // Only the background is tinted red; the text colour is left alone.
                Snackbar snackbar = Snackbar.make(constraintLayout, message, Snackbar.LENGTH_SHORT);
                // Resolves R.color.red against the activity into a single-colour list for the
                // background.
                ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(requireActivity, R.color.red));
                snackbar.getView().setBackgroundTintList(tint);
                snackbar.show();
            }
        }
    }
}
