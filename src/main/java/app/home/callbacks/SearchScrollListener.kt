/*
 * Requests the next page of search results when the list is at its bottom and idle and the last
 * visible row is the last loaded post. It also needs isFirstLoad to be true and no search in
 * progress. The request reuses the activity's current search term and search type.
 */
package app.home.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratevan.ui.screen.home.SearchPostActivity

class SearchScrollListener(private val activity: SearchPostActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!recyclerView.canScrollVertically(1)) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findLastVisibleItemPosition()
                // Load the next page once the last item of the list is reached
                if (position != -1 && position == activity.viewModel.postsLiveData.value?.size?.minus(1)) {
                    if (activity.viewModel.isFirstLoad && !activity.searchInProgress)
                        activity.loadSearchResults(activity.searchTerm, false, activity.searchType)
                }
            }
        }
    }
}
