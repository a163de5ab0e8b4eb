/*
 * Loads a page of a user's posts into the search post view model, starting from its currentPage. A
 * refresh replaces postsLiveData and any other call appends to it. On success the returned page
 * and first-page flag are saved before onResult runs, so the next call starts from the saved page.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.Post

internal class GetMyPostsContinuation(
    private val viewModel: SearchPostViewModel,
    private val userId: Int,
    private val refresh: Boolean,
    private val onResult: (APIResult<ArrayList<Post>>) -> Unit,
) {
    suspend fun invokeSuspend() {
        viewModel.searchHistoryRepository.getMyPosts(userId, refresh, viewModel.currentPage) { result, isFirstPage, page ->
            when (result) {
                is APIResult.Success -> {
                    viewModel.isFirstLoad = isFirstPage
                    if (refresh) {
                        viewModel.postsLiveData.value = result.data
                    } else {
                        if (viewModel.postsLiveData.value == null) viewModel.postsLiveData.value = ArrayList()
                        viewModel.postsLiveData.value?.addAll(result.data)
                        // Assigning the same list again makes LiveData notify its observers,
                        // because addAll alone changes the list without any notification.
                        viewModel.postsLiveData.value = viewModel.postsLiveData.value
                    }
                    viewModel.currentPage = page
                    onResult(result)
                }
                is APIResult.Failure -> onResult(result)
                APIResult.InProgress -> onResult(result)
            }
        }
    }
}
