/*
 * Loads the next page when scrolling settles at the bottom and the last visible row is the last
 * loaded post, as long as the view model reports more posts.
 */
package app.ui.mypost

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratevan.ui.screen.myPost.MyPostActivity

/**
 * scroll listener to handle pagination of post list
 */
class PostListScrollListener(private val activity: MyPostActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        if (!recyclerView.canScrollVertically(1)
            && newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            val lastVisible =
                (recyclerView.layoutManager as LinearLayoutManager)
                    .findLastVisibleItemPosition()
            // A value of -1 means no item is visible, for example with an empty list, so nothing
            // loads.
            if (lastVisible == -1) return
            if (lastVisible == activity.postListViewModel.posts.value?.size?.minus(1) &&
                activity.postListViewModel.hasMorePosts
            ) {
                activity.loadPosts(false)
            }
        }
    }
}
