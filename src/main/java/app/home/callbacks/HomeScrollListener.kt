/*
 * Loads the next page of posts into the host when the list can scroll no further down and has come
 * to rest. It asks only if the last visible row is the final entry of the view model's posts,
 * isFirstLoad is true and the host's loading flag is false.
 */
package app.home.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HomeScrollListener(private val host: SearchPostFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            if (!recyclerView.canScrollVertically(1)) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast needs a LinearLayoutManager; any other layout manager throws
                    // ClassCastException here.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val position = layoutManager.findLastVisibleItemPosition()
                    // Load the next page once the last item of the list is reached
                    if (position != -1 && position == host.postViewModel?.postsLiveData?.value?.size?.minus(1)) {
                        if (host.postViewModel?.isFirstLoad == true && !host.loading) {
                            host.loadPosts(false)
                        }
                    }
                }
            }
    }
}
