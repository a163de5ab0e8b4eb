package app.feed.adapter;

import android.view.View;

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
        // The position argument is the one captured at creation, while the id comes from the
        // current bound position.
        this.adapter.listener.onFollowToggled(this.position, this.adapter.users.get(this.holder.getBindingAdapterPosition()).getId());
    }
}
