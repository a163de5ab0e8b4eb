/*
 * Shows the outcome of a form submission made from the search-post fragment. InProgress shows the
 * fragment's progress dialog. Success and Failure close it and show the returned message in a long
 * snackbar, green for success and red for failure. On failure the given input field also takes
 * focus so the user can correct it. The result is ignored once the fragment is no longer added.
 */
package app.home.callbacks

import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult

class FormSubmitResultHandler(
    private val fragment: SearchPostFragment,
    private val inputField: EditText
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {

        val result = p1 as APIResult<*>

        if (fragment.isAdded) {
            when (result) {

                is APIResult.Success -> {
                    fragment.dismissProgress()
                    // This guard comes before requireActivity(), which throws if the fragment has
                    // no activity.
                    if (fragment.activity != null && fragment.isAdded) {
                        // The message goes through toString(), so a null message is shown as the
                        // text null.
                        val snack = Snackbar.make(
                            fragment.binding.rootLayout,
                            result.message.toString(),
                            Snackbar.LENGTH_LONG
                        )
                        val snackbarLayout: View = snack.view
                        val textView: TextView =
                            snackbarLayout.findViewById(R.id.snackbar_text)
                        snackbarLayout.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        val colorStateList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                fragment.requireActivity(),
                                R.color.green
                            )
                        )
                        snackbarLayout.backgroundTintList = colorStateList
                        snack.show()
                    }
                }
                is APIResult.Failure -> {
                    fragment.dismissProgress()
                    // Focus moves back to the input before the snackbar appears, so the user can
                    // retype at once.
                    inputField.requestFocus()
                    val snack = Snackbar.make(
                        fragment.binding.rootLayout,
                        result.message.toString(),
                        Snackbar.LENGTH_LONG
                    )
                    val snackbarLayout: View = snack.view
                    val textView: TextView =
                        snackbarLayout.findViewById(R.id.snackbar_text)
                    snackbarLayout.setPadding(0, 0, 0, 0)
                    textView.maxLines = 3
                    // The red tint marks the failure, set against the green used on success.
                    val colorStateList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            fragment.requireActivity(),
                            R.color.red
                        )
                    )
                    snackbarLayout.backgroundTintList = colorStateList

                    snack.show()
                }
                APIResult.InProgress -> {
                    fragment.progressDialog?.show()
                }
            }
        }
    }
}
