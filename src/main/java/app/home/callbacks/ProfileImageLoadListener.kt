/*
 * Sets the profile drawable on two Coil builders: as the placeholder on one when a request starts
 * and as the error image on the other when it fails. Only requests built from those builders
 * afterwards use these drawables.
 */
package app.home.callbacks

import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult
import com.dratevan.R

class ProfileImageLoadListener(
    private val successCallback: ImageRequest.Builder,
    private val errorCallback: ImageRequest.Builder
) : ImageRequest.Listener {
    override fun onCancel(request: ImageRequest) {}

    override fun onError(
        request: ImageRequest,
        result: ErrorResult
    ) {
        errorCallback.error(R.drawable.ic_profile)
    }

    override fun onStart(request: ImageRequest) {
        successCallback.placeholder(R.drawable.ic_profile)
    }

    override fun onSuccess(
        request: ImageRequest,
        result: SuccessResult
    ) {}
}
