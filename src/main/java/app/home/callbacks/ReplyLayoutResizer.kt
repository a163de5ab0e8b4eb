package app.home.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import com.dratevan.R
import com.dratevan.ui.screen.home.PostDetailsActivity

/**
 * Resets exoAudio to the same audio_height dimension used for the audio layout; any exception
 * is only logged.
 */
internal class ReplyLayoutResizer(private val activity: PostDetailsActivity) : Runnable {
    override fun run() {
        try {
            val params = activity.binding!!.exoAudio.layoutParams as ConstraintLayout.LayoutParams
            params.height = activity.resources.getDimensionPixelSize(R.dimen.audio_height)
            activity.binding!!.exoAudio.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
