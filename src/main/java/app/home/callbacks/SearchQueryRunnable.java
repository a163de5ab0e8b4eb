package app.home.callbacks;

import android.view.View;

import app.databinding.ActivitySearchPostBinding;
import app.viewmodel.SearchPostViewModel;
import app.viewmodel.SearchSuggestionCoroutineKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.dratevan.ui.screen.home.SearchPostActivity;

/**
 * Runnable that fetches search suggestions for one query. It shows the loading indicator and hides
 * the suggestion list and the empty-state text. It then launches a suggestion coroutine in the
 * view model's scope, with a handler that updates the activity.
 */
public final class SearchQueryRunnable implements Runnable {
    public final SearchPostActivity activity;
    public final CharSequence query;
    public SearchQueryRunnable(SearchPostActivity searchPostActivity, CharSequence charSequence) {
        this.activity = searchPostActivity;
        this.query = charSequence;
    }
    @Override
    public final void run() {
        SearchPostActivity activity = this.activity;
        // The query is converted once up front, because a CharSequence taken from a text field can
        // change after the runnable is posted.
        String query = this.query.toString();
        ActivitySearchPostBinding binding = activity.binding;
        binding.loadingIndicator.setVisibility(View.VISIBLE);
        binding.rvSuggestion.setVisibility(View.GONE);
        binding.emptyPost.emptyText.setVisibility(View.GONE);
        SearchPostViewModel viewModel = activity.viewModel;
        SearchSuggestionsHandler callback = new SearchSuggestionsHandler(activity);
        BuildersKt.launch(viewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SearchSuggestionCoroutineKt.searchSuggestionCoroutine(viewModel, query, callback, continuation));
    }
}
