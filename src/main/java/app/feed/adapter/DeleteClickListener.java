/*
 * Handles a click on a follow-suggestion row by passing the current row position and that user's
 * id to the adapter's listener through onFollowToggled.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DeleteClickListener implements View.OnClickListener {
    public final FollowSuggestionAdapter adapter;

    public final int position;

    public final FollowSuggestionAdapter.SuggestionViewHolder holder;

    public DeleteClickListener(FollowSuggestionAdapter followSuggestionAdapter, int position, FollowSuggestionAdapter.SuggestionViewHolder suggestionViewHolder) {
        this.adapter = followSuggestionAdapter;
        this.position = position;
        this.holder = suggestionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The position argument and the id both come from the current bound position.
        int currentPosition = this.holder.getBindingAdapterPosition();
        // An unbound holder reports NO_POSITION, and returning early avoids calling users.get(-1).
        if (currentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        this.adapter.listener.onFollowToggled(currentPosition, this.adapter.users.get(currentPosition).getId());
    }
}
