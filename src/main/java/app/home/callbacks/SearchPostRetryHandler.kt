/*
 * Takes a dialog outcome as a Boolean and, only when it is true, calls updateFollowState on the
 * activity with false and the stored position and page number.
 */
package app.home.callbacks

import com.dratevan.ui.screen.home.SearchPostActivity

class SearchPostRetryHandler(
    private val activity: SearchPostActivity,
    private val position: Int,
    private val pageNumber: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val isdismiss = p1 as Boolean
        if (isdismiss) {
            activity.updateFollowState(false, position, pageNumber)
        }
    }
}
