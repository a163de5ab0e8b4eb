/*
 * Coil request listener that sets the profile drawable as the placeholder on one of two request
 * builders: the success builder when a request starts, and the error builder when a request fails.
 * Success and cancel callbacks do nothing.
 */
package app.feed.adapter

import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult
import com.dratevan.R

class ProfileImageListener(
    private val successTarget: ImageRequest.Builder,
    private val errorTarget: ImageRequest.Builder
) : ImageRequest.Listener {
    // Temporary image
    override fun onStart(request: ImageRequest) {
        successTarget.placeholder(R.drawable.ic_profile)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
    }

    // Error image
    override fun onError(request: ImageRequest, result: ErrorResult) {
        errorTarget.placeholder(R.drawable.ic_profile)
    }

    override fun onCancel(request: ImageRequest) {
    }
}
