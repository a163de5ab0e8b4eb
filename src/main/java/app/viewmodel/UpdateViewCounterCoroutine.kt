/*
 * Passes the keyword string to the search repository's view counter update and relays every result
 * state, including in-progress, to the callback.
 */
package app.viewmodel

import com.dratevan.data.entity.APIResult

suspend fun updateViewCounterCoroutine(
    viewModel: SearchPostViewModel,
    searchKeyword: String,
    callback: (data: APIResult<String>) -> Unit
) {
    viewModel.searchRepository.viewCounterUpdate(searchKeyword) {
        when (it) {
            is APIResult.Success -> callback(it)
            is APIResult.Failure -> callback(it)
            APIResult.InProgress -> callback(it)
        }
    }
}
