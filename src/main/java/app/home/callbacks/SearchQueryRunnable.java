package app.home.callbacks;

import android.view.View;

import app.databinding.ActivitySearchPostBinding;
import app.viewmodel.SearchPostViewModel;
import app.viewmodel.SearchSuggestionCoroutine;

import com.dratevan.ui.screen.home.SearchPostActivity;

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
        // The query is turned into a String when the runnable runs, not when it is built.
        String query = this.query.toString();
        ActivitySearchPostBinding binding = activity.binding;
        // The loader is shown and results and empty views are hidden until the callback answers.
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.resultsList.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        SearchPostViewModel viewModel = activity.viewModel;
        SearchResultsCallback callback = new SearchResultsCallback(activity);
        k.a.a.e.l_2.G(viewModel.scope, null, null, new SearchSuggestionCoroutine(viewModel, query, callback, null), 3, null);
    }
}
