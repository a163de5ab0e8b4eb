/*
 * An image-request listener that applies the default profile drawable as a placeholder on one
 * builder when loading starts and on another when loading fails.
 */
package app.feed.adapter

import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult
import com.dratevan.R

class ProfileImageListener2 (
    private val placeholderBuilder: ImageRequest.Builder,
    private val errorBuilder: ImageRequest.Builder
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
        placeholderBuilder.placeholder(R.drawable.ic_profile)
    }

    /**
     * Success and cancel need no action.
     */
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        errorBuilder.placeholder(R.drawable.ic_profile)
    }

    override fun onCancel(request: ImageRequest) {
    }
}
