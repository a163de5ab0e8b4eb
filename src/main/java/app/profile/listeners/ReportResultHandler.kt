/*
 * Turns the result of a report request made from FollowingFragment into UI. Success hides loading
 * and shows the server message in a green Snackbar. Failure hides loading, refocuses the reason
 * field and, while the fragment is attached, shows the message in a short red Snackbar.
 */
package app.profile.listeners

import android.content.res.ColorStateList
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import app.util.ActivityUtils

/**
 * Typed as (Any?) -> Unit so it can be passed as a plain callback; values that are not APIResult
 * match no branch and have no effect.
 */
class ReportResultHandler(private val fragment: FollowingFragment, private val reasonField: EditText) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (p1) {
            is APIResult.Success<*> -> {
                fragment.hideLoading()
                val snackbar = Snackbar.make(fragment.binding.clFollowing, p1.message.toString(), Snackbar.LENGTH_LONG)
                val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                snackbar.view.setPadding(0, 0, 0, 0)
                snackbar.view.backgroundTintList = ActivityUtils.snackbarTint(snackbarText, 3, fragment.requireActivity(), R.color.green)
                snackbar.show()
            }
            is APIResult.Failure -> {
                fragment.hideLoading()
                reasonField.requestFocus()
                if (fragment.activity != null && fragment.isAdded) {
                    val snackbar = Snackbar.make(fragment.binding.clFollowing, p1.message.toString(), Snackbar.LENGTH_SHORT)
                    snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireActivity(), R.color.red))
                    snackbar.show()
                }
            }

            // Shows the fragment's loading dialog, which hideLoading closes on success or failure.
            APIResult.InProgress -> fragment.progressDialog?.show()
        }
    }
}
