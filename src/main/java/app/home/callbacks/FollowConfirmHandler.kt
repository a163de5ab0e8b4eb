/*
 * Takes a confirmation-dialog outcome as a Boolean and, only when it is true, asks the view model
 * to unfollow the user, with results going to a FollowResultHandler whose isFollow is false.
 */
package app.home.callbacks

class FollowConfirmHandler(
    private val fragment: SearchPostFragment,
    private val position: Int,
    private val userId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val isdismiss = p1 as Boolean

        if (isdismiss) {
            fragment.postViewModel.followUnFollowUser(
                0,
                userId,
                FollowResultHandler(fragment, false, position, userId)
            )
        }
    }
}
