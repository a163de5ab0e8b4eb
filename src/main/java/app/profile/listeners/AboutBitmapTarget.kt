/*
 * Glide target that puts a loaded bitmap into the profile image view of the given AboutActivity;
 * when Glide clears the load, the view is left as it is.
 */
package app.profile.listeners

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dratevan.ui.screen.profile.AboutActivity

class AboutBitmapTarget (private val activity: AboutActivity):CustomTarget<Bitmap>(){
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        activity.bi.ivProfile.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

}
