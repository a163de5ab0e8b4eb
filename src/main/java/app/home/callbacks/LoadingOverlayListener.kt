/*
 * Shows the activity's pbCover progress bar when a Coil image request starts and hides it on
 * success or error. A cancelled request leaves the bar as it was.
 */
package app.home.callbacks

import android.view.View
import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult
import com.dratevan.ui.screen.home.PostDetailsActivity

class LoadingOverlayListener(private val activity: PostDetailsActivity) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        activity.binding!!.pbCover.visibility = View.GONE
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        activity.binding!!.pbCover.visibility = View.GONE
    }

    /**
     * The bar's visibility is left unchanged on cancel.
     */
    override fun onCancel(request: ImageRequest) {}

    override fun onStart(request: ImageRequest) {
        activity.binding!!.pbCover.visibility = View.VISIBLE
    }
}
