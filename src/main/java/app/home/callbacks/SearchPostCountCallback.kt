/*
 * Updates SearchPostActivity's search screen as a search request moves through its states. isReply
 * picks the progress UI: progressDialog and hideProgress when true, otherwise the inline
 * progressBar plus bottom padding on rvSearchPostList. Both outcomes clear searchInProgress.
 * Success shows the list and a result header; failure hides the header and shows a red snackbar
 * and the empty state.
 */
package app.home.callbacks

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.SearchPostActivity
import app.model.enums.ErrorType

internal class SearchPostCountCallback(private val activity: SearchPostActivity, private val isReply: Boolean) : Function3<APIResult<*>, Int, Int, Unit> {
    override fun invoke(result: APIResult<*>, totalCount: Int, nextPage: Int) {
        when (result) {
            is APIResult.Success -> {
                activity.searchInProgress = false
                if (isReply) activity.hideProgress() else {
                    activity.binding!!.rvSearchPostList.setPadding(0, 0, 0, 0)
                    activity.binding!!.progressBar.visibility = View.GONE
                }

                activity.binding!!.rvSearchPostList.visibility = View.VISIBLE

                // The header shows only when the loaded list has at least one post; a null list
                // counts as empty.
                if ((activity.viewModel!!.postsLiveData.value?.size ?: 0) > 0) activity.binding!!.tvSearchMyPost.visibility = View.VISIBLE else activity.binding!!.tvSearchMyPost.visibility = View.GONE
                // The header text is R.string.text_search_post filled with viewModel.totalPages
                // and the search text trimmed of outer whitespace.
                activity.binding!!.tvSearchMyPost.text = activity.getString(R.string.text_search_post, activity.viewModel!!.totalPages, activity.binding!!.searchView.text.toString().trim())
            }
            is APIResult.Failure -> {
                activity.searchInProgress = false
                if (isReply) activity.hideProgress() else {
                    activity.binding!!.rvSearchPostList.setPadding(0, 0, 0, 0)
                    activity.binding!!.progressBar.visibility = View.GONE
                }

                activity.binding!!.tvSearchMyPost.visibility = View.GONE
                Snackbar.make(activity.binding!!.root, result.message.toString(), Snackbar.LENGTH_SHORT).apply {
                    view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                    show()
                }
                // showEmptyState receives true only when the failure code is
                // ErrorType.NO_RESPONSE, and false for any other code.
                activity.showEmptyState(result.code == ErrorType.NO_RESPONSE)
            }
            // With isReply false, 50dp becomes pixels by adding 0.5 and then truncating. Density
            // 2.0 gives 100.5, so 100 px; density 2.625 gives 131.75, so 131 px.
            APIResult.InProgress -> if (isReply) activity.progressDialog?.show() else {
                // Leave room below the list for the progress bar (50dp)
                activity.binding!!.rvSearchPostList.setPadding(0, 0, 0, (50 * activity.resources.displayMetrics.density + 0.5f).toInt())
                activity.binding!!.progressBar.visibility = View.VISIBLE
            }
        }
    }
}
