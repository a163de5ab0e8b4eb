package app.home.callbacks

import android.app.Dialog
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.ui.screen.home.PostDetailsActivity

/**
 * Handles the result of deleting the post shown on the details screen. Success closes the screen
 * with result 500, so the list it came from reloads without the post. Failure shows the returned
 * message in red.
 */
class PostActionResultHandler(
    private val dialog: Dialog,
    private val activity: PostDetailsActivity
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (val result = p1 as APIResult<*>) {
            is APIResult.Success -> {
                dialog.dismiss()
                activity.hideProgress()
                activity.releasePlayer()
                activity.setResult(500)
                activity.finish()
            }

            is APIResult.Failure -> {
                activity.hideProgress()
                dialog.dismiss()
                val snackbar = Snackbar.make(activity.binding.clPD, result.message.toString(), Snackbar.LENGTH_SHORT)
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                snackbar.show()
            }

            APIResult.InProgress -> {
                activity.progressDialog?.show()
                dialog.dismiss()
            }
        }
    }
}
