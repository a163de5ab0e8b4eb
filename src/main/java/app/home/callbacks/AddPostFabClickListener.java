/*
 * Handles the add-post button on the feed fragment according to login state: signed-in users get
 * the add-post screen, and anyone else gets the login screen with the extra login set to home.
 */
package app.home.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.dratevan.ui.screen.account.LoginActivity;
import com.dratevan.ui.screen.addPost.AddPostActivity;

import app.viewmodel.AccountViewModel;

public final class AddPostFabClickListener implements View.OnClickListener {
    public final SearchPostFragment fragment;
    public AddPostFabClickListener(SearchPostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        SearchPostFragment fragment = this.fragment;
        AccountViewModel accountViewModel = fragment.accountViewModel;
        if (accountViewModel.isLoggedIn()) {
            // Started from the fragment with request code 124, so the fragment's own result
            // callback receives the outcome.
            fragment.startActivityForResult(new Intent(fragment.getContext(), AddPostActivity.class), 124);
        } else {
            ComponentActivity activity = fragment.getActivity();
            // getActivity returns null once the fragment is detached, and the tap is then dropped.
            if (activity != null) {
                activity.startActivityForResult(new Intent(fragment.getContext(), LoginActivity.class)
                        .putExtra("login", "home"), 1212);
            }
        }
    }
}
