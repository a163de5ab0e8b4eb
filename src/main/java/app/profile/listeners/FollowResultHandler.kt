/*
 * Handles each state of a follow or unfollow request made from one suggestion row. In progress
 * shows the fragment's loading dialog if it has one. Success compares the message with string
 * resources to tell followed from unfollowed, shows a green snackbar and restyles that row's
 * button to match. Failure hides loading and shows the server message in red. Nothing happens once
 * the fragment is no longer added.
 */
package app.profile.listeners

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.User
import app.feed.adapter.FollowSuggestionAdapter

class FollowResultHandler(
        private val fragment: RecommendedFragment,
        private val user: User,
        private val holder: FollowSuggestionAdapter.SuggestionViewHolder
) : (APIResult<*>) -> Unit {
    override fun invoke(t: APIResult<*>) {
        // This guard comes first because resources, binding and requireActivity all need an
        // attached fragment and would throw once it is detached.
        if (!fragment.isAdded) return
        when (t) {
            is APIResult.Success -> {
                // Loading is hidden for any success, but a message matching neither string leaves
                // the button and snackbar untouched.
                fragment.hideLoading()
                // the success message tells whether the user was followed or unfollowed
                if (t.message == fragment.resources.getString(R.string.followed)) {
                    // The snackbar needs a live activity, so it is skipped without one, while the
                    // button below is restyled regardless.
                    if (fragment.activity != null && fragment.isAdded) {
                        // Trimming removes the spare space when a name part is empty, e.g. first
                        // name "Ann" and an empty last name give "You are following Ann now".
                        val text = "You are following " + (user.firstName + " " + user.lastName).trim() + " now"
                        Snackbar.make(fragment.binding.rootLayout, text, Snackbar.LENGTH_LONG).run {
                            val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                            // Padding is cleared and up to three lines are allowed, so long names
                            // wrap instead of being cut short.
                            view.setPadding(0, 0, 0, 0)
                            snackbarText.maxLines = 3
                            view.backgroundTintList = ColorStateList.valueOf(
                                    ContextCompat.getColor(fragment.requireActivity(), R.color.green)
                            )
                            show()
                        }
                    }
                    // The button now shows the followed state, with the unfollow label and white
                    // text.
                    holder.followButton.text = fragment.resources.getString(R.string.unFollow)
                    holder.followButton.background = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.draw_back_btn_follow)
                    holder.followButton.setTextColor(
                            ContextCompat.getColor(
                                    fragment.requireActivity(),
                                    R.color.white
                            )
                    )
                } else if (t.message == fragment.resources.getString(R.string.unfollowed)) {
                    if (fragment.activity != null && fragment.isAdded) {
                        // Unlike the followed case, this text comes from a formatted string
                        // resource that takes the trimmed full name.
                        val text = fragment.resources.getString(
                                R.string.unfollowing_success_msg,
                                (user.firstName + " " + user.lastName).trim()
                        )
                        Snackbar.make(fragment.binding.rootLayout, text, Snackbar.LENGTH_LONG).run {
                            val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                            view.setPadding(0, 0, 0, 0)
                            snackbarText.maxLines = 3
                            view.backgroundTintList = ColorStateList.valueOf(
                                    ContextCompat.getColor(fragment.requireActivity(), R.color.green)
                            )
                            show()
                        }
                    }
                    // The button returns to the not-followed state, with the follow label and
                    // black text.
                    holder.followButton.text = fragment.resources.getString(R.string.follow)
                    holder.followButton.background = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.draw_back_unfollow_btn)
                    holder.followButton.setTextColor(
                            ContextCompat.getColor(
                                    fragment.requireActivity(),
                                    R.color.black
                            )
                    )
                }
            }
            is APIResult.Failure -> {
                // The server's message is shown in red. The button keeps its previous state, and
                // the follow flag flipped before the request is flipped back.
                fragment.hideLoading()
                // e.g. a flag of 1 becomes 0, and any other value, 0 included, becomes 1.
                user.userIsFollow = if (user.userIsFollow == 1) 0 else 1
                if (fragment.activity != null && fragment.isAdded) {
                    Snackbar.make(
                            fragment.binding.rootLayout,
                            t.message.toString(),
                            Snackbar.LENGTH_LONG
                    ).run {
                        val snackbarText = view.findViewById<TextView>(R.id.snackbar_text)
                        view.setPadding(0, 0, 0, 0)
                        snackbarText.maxLines = 3
                        view.backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(fragment.requireActivity(), R.color.red)
                        )
                        show()
                    }
                }
            }
            APIResult.InProgress -> {
                // With a null dialog, nothing is shown while the request runs.
                fragment.loadingDialog?.show()
            }
        }
    }
}
