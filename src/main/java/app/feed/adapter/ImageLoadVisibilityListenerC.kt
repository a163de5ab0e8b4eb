package app.feed.adapter

import android.view.View
import app.feed.adapter.PostAdapter.PostViewHolder
import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult

/**
 * Listener for handling image loading state and updating corresponding UI elements.
 *
 * @param loadingHolder The ViewHolder for loading state.
 * @param errorHolder The ViewHolder for error state.
 * @param readyHolder The ViewHolder for ready state.
 */
internal class ImageLoadVisibilityListenerC(
    private val loadingHolder: PostViewHolder,
    private val errorHolder: PostViewHolder,
    private val readyHolder: PostViewHolder,
) :
    ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        readyHolder.bufferingBar.visibility = View.GONE
    }

    /**
     * The buffering bar is shown when the request starts and hidden on success or error. Each
     * callback touches only the bar of the holder it was given.
     */
    override fun onStart(request: ImageRequest) {
        loadingHolder.bufferingBar.visibility = View.VISIBLE
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        errorHolder.bufferingBar.visibility = View.GONE
    }

    /**
     * A cancelled request leaves the bar as the last start, success or error set it.
     */
    override fun onCancel(request: ImageRequest) {
    }
}
