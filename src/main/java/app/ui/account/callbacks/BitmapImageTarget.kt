/*
 * Glide target that puts a loaded bitmap into the sign-up screen's profile image view. The start,
 * clear and failure callbacks do nothing, so a failed load leaves whatever the view already shows.
 */
package app.ui.account.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dratevan.ui.screen.account.SignUpActivity

class BitmapImageTarget(
    private val activity: SignUpActivity
) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.binding.ivProfile.setImageBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }
}
