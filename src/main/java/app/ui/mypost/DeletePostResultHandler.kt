/*
 * Applies the result of deleting the post at a given list position on the user's post screen. In
 * progress shows the activity's progress dialog and dismisses the separate dialog passed in.
 * Success removes the row, resyncs the adapter with the view model's list, updates the empty state
 * and shows a green snackbar. Failure hides loading and shows a short red snackbar. The passed
 * dialog is dismissed in every branch.
 */
package app.ui.mypost

import android.app.Dialog
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.myPost.MyPostActivity

class DeletePostResultHandler(
    private val activity: MyPostActivity,
    private val position: Int,
    private val progressDialog: Dialog
) : (APIResult<*>) -> Unit {
    override fun invoke(t: APIResult<*>) {
        when (t) {
            is APIResult.Success -> {
                activity.postAdapter?.posts?.removeAt(position)
                activity.postAdapter?.notifyItemRemoved(position)
                activity.postAdapter?.let {
                    // The adapter list is then replaced with the view model's posts and redrawn in
                    // full, so the rows shown follow the view model after the removal.
                    it.posts = activity.postListViewModel.posts.value!!
                    it.notifyDataSetChanged()
                }
                activity.hideLoading()
                // The empty state is judged from the view model list, which must be non-null here
                // or this throws.
                activity.showEmptyState(activity.postListViewModel.posts.value!!.isEmpty())
                Snackbar.make(
                    activity.binding.rootLayout,
                    t.message.toString(),
                    Snackbar.LENGTH_LONG
                ).run {
                    val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                    view.setPadding(0, 0, 0, 0)
                    snackbarText.maxLines = 3
                    view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                    show()
                }
                progressDialog.dismiss()
            }
            is APIResult.Failure -> {
                activity.hideLoading()
                Snackbar.make(
                    activity.binding.rootLayout,
                    t.message.toString(),
                    Snackbar.LENGTH_SHORT
                ).run {
                    view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                    show()
                }
                progressDialog.dismiss()
            }
            APIResult.InProgress -> {
                activity.progressDialog?.show()
                progressDialog.dismiss()
            }
        }
    }
}
