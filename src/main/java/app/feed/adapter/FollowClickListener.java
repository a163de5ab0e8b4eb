/*
 * Handles the follow button on a suggestion row. It first sets the button label from the user's
 * follow flag, then passes the position, user id, holder and user object to the listener's
 * onUserAction.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratevan.R;

public final class FollowClickListener implements View.OnClickListener {
    public final FollowSuggestionAdapter adapter;

    public final int position;

    public final FollowSuggestionAdapter.SuggestionViewHolder holder;

    public FollowClickListener(FollowSuggestionAdapter followSuggestionAdapter, int position, FollowSuggestionAdapter.SuggestionViewHolder suggestionViewHolder) {
        this.adapter = followSuggestionAdapter;
        this.position = position;
        this.holder = suggestionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int currentPosition = this.holder.getBindingAdapterPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // A flag of 1 labels the button unFollow, and any other value labels it follow. The label
        // is set from the flag as read now, before the listener runs.
        if (this.adapter.users.get(currentPosition).getUserIsFollow()  == 1) {
            this.holder.followButton.setText(this.adapter.context.getString(R.string.unFollow));
        } else {
            this.holder.followButton.setText(this.adapter.context.getString(R.string.follow));
        }
        // The id and the passed user object both use the current bound position.
        this.adapter.listener.onUserAction(currentPosition, this.adapter.users.get(currentPosition).getId(), this.holder, currentPosition, this.adapter.users.get(currentPosition));
    }
}
