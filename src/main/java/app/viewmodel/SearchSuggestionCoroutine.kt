/*
 * Fetches search suggestions for a query, stores them in the view model's suggestions LiveData and
 * relays the result. A failure stores an empty list, and in-progress states reach neither the
 * LiveData nor the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.SearchSuggestion

suspend fun searchSuggestionCoroutine(
    viewModel: SearchPostViewModel,
    search: String,
    callback: (data: APIResult<ArrayList<SearchSuggestion>>) -> Unit
) {
    viewModel.searchRepository.searchSuggestion(search,
        result = {
            if (it is APIResult.Success) {
                viewModel.suggestionsLiveData.value = it.data
                callback(it)
            } else if (it is APIResult.Failure) {
                viewModel.suggestionsLiveData.value = java.util.ArrayList()
                callback(it)
            }
        })
}
