/*
 * Reacts to each state of a follow or unfollow request for one post's author in the search-post
 * list. On Success it closes the progress indicator, shows a green snackbar naming the author of
 * the post at position, and sets userIsFollowed to 1 or 0 on every loaded post whose userId
 * matches. Failure only closes the progress indicator, and InProgress shows the fragment's
 * progress dialog. The isFollow flag fixed at construction picks both the message and the flag
 * value, and nothing happens once the fragment is no longer added.
 */
package app.home.callbacks

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult

class FollowResultHandler(
    private val fragment: SearchPostFragment,
    private val isFollow: Boolean,
    private val position: Int,
    private val userId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The cast throws ClassCastException if anything other than an APIResult is passed in, so
        // callers must hand over one.
        val followStatus = p1 as APIResult<*>
        if (fragment.isAdded) {
            when (followStatus) {
                is APIResult.Success -> {
                    fragment.dismissProgress()
                    if (isFollow) {
                        // Checked before building the snackbar because it uses the fragment's
                        // binding and requireActivity(), which throws when no activity is
                        // attached.
                        if (fragment.activity != null && fragment.isAdded) {
                            // The name argument joins first and last name with a space, so "Ada"
                            // and "Lee" give "Ada Lee", and trim() drops the stray space when one
                            // part is blank, so "Ada" and "" give "Ada".
                            val snack = Snackbar.make(
                                fragment.binding.rootLayout, fragment.getString(
                                    R.string.following_success_msg,
                                    "${
                                        fragment.postViewModel.postsLiveData.value?.get(position)?.userFirstName
                                    } ${fragment.postViewModel.postsLiveData.value?.get(position)?.userLastName}".trim()
                                ), Snackbar.LENGTH_LONG
                            )
                            val snackbarLayout: View = snack.view
                            val textView: TextView =
                                snackbarLayout.findViewById(R.id.snackbar_text)
                            // Clearing the padding and allowing three lines lets a long name wrap
                            // inside the snackbar.
                            snackbarLayout.setPadding(0, 0, 0, 0)
                            textView.maxLines = 3
                            val colorStateList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    fragment.requireActivity(),
                                    R.color.green
                                )
                            )
                            snackbarLayout.backgroundTintList = colorStateList
                            snack.show()
                        }
                        // Every entry with the same userId is updated, not only the one at
                        // position, because one author can own several posts in the list; entries
                        // are changed in place and no new value is set on the LiveData.
                        fragment.postViewModel.postsLiveData.value?.forEachIndexed { index, searchPost ->
                            if (searchPost.userId == userId) {
                                fragment.postViewModel.postsLiveData.value?.get(index)?.userIsFollowed = 1
                            }
                        }
                    } else {
                        if (fragment.activity != null && fragment.isAdded) {
                            val snack = Snackbar.make(
                                fragment.binding.rootLayout, fragment.getString(
                                    R.string.unfollowing_success_msg,
                                    "${
                                        fragment.postViewModel.postsLiveData.value?.get(position)?.userFirstName
                                    } ${fragment.postViewModel.postsLiveData.value?.get(position)?.userLastName}".trim()
                                ), Snackbar.LENGTH_LONG
                            )
                            val snackbarLayout: View = snack.view
                            val textView: TextView =
                                snackbarLayout.findViewById(R.id.snackbar_text)
                            snackbarLayout.setPadding(0, 0, 0, 0)
                            textView.maxLines = 3
                            val colorStateList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    fragment.requireActivity(),
                                    R.color.green
                                )
                            )
                            snackbarLayout.backgroundTintList = colorStateList
                            snack.show()
                        }
                        // Mirror of the follow branch: it clears the flag to 0 on every post by
                        // the same author.
                        fragment.postViewModel.postsLiveData.value?.forEachIndexed { index, searchPost ->
                            if (searchPost.userId == userId) {
                                fragment.postViewModel.postsLiveData.value?.get(index)?.userIsFollowed = 0
                            }
                        }
                    }
                }
                is APIResult.Failure -> {
                    // Failure shows no message here; it only closes the progress indicator.
                    fragment.dismissProgress()
                }
                APIResult.InProgress -> {
                    fragment.progressDialog?.show()
                }
            }
        }
    }
}
