/*
 * Updates SearchPostActivity while a page of search results loads. isReply picks between the
 * progress dialog and the inline progressBar with padded rvSearchPostList. Success and failure
 * both clear searchInProgress and undo that progress UI. Unlike SearchPostCountCallback, success
 * leaves rvSearchPostList's visibility and the header text alone, and failure shows no empty
 * state.
 */
package app.home.callbacks

import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.SearchPostActivity
import app.util.ActivityUtils

internal class SearchPostLoadCallback(private val activity: SearchPostActivity, private val isReply: Boolean) : Function1<APIResult<*>, Unit> {
    override fun invoke(result: APIResult<*>) {
        when (result) {
            is APIResult.Success -> {
                activity.searchInProgress = false
                if (isReply) activity.hideProgress() else {
                    activity.binding!!.rvSearchPostList.setPadding(0, 0, 0, 0)
                    activity.binding!!.progressBar.visibility = View.GONE
                }

                // The header appears only when the loaded list is non-empty; a null list counts as
                // size 0.
                if ((activity.viewModel!!.postsLiveData.value?.size ?: 0) != 0) activity.binding!!.tvSearchMyPost.visibility = View.VISIBLE else activity.binding!!.tvSearchMyPost.visibility = View.GONE
            }
            is APIResult.Failure -> {
                activity.searchInProgress = false
                if (isReply) activity.hideProgress() else {
                    activity.binding!!.rvSearchPostList.setPadding(0, 0, 0, 0)
                    activity.binding!!.progressBar.visibility = View.GONE
                }

                activity.binding!!.tvSearchMyPost.visibility = View.GONE
                // Errors anchor on contentLayout and stay up for LENGTH_LONG, with snackbarTint
                // styling in R.color.red.
                Snackbar.make(activity.binding!!.contentLayout, result.message.toString(), Snackbar.LENGTH_LONG).apply {
                    val textView = view.findViewById<TextView>(R.id.snackbar_text)
                    view.setPadding(0, 0, 0, 0)
                    view.backgroundTintList = ActivityUtils.snackbarTint(textView, 3, activity, R.color.red)
                    show()
                }
            }
            is APIResult.InProgress -> if (isReply) activity.progressDialog?.show() else {
                // Leave room below the list for the progress bar (50dp)
                activity.binding!!.rvSearchPostList.setPadding(0, 0, 0, (50 * activity.resources.displayMetrics.density + 0.5f).toInt())
                // The padding set above is 50dp rounded to pixels; for example, density 2.1 gives
                // 105.5, so 105 px.
                activity.binding!!.progressBar.visibility = View.VISIBLE
            }
        }
    }
}
