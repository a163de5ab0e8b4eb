/*
 * Reports a search request's progress and outcome on the search-post activity. InProgress shows
 * the activity's progress dialog. Success and Failure hide it and show the returned message in a
 * long snackbar on the content layout, tinted green or red. Failure also puts focus back on the
 * search field.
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
import com.dratevan.ui.screen.home.SearchPostActivity

class SearchResultHandler(private val activity: SearchPostActivity, private val searchField: EditText) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The cast throws ClassCastException for anything other than an APIResult, and toString()
        // shows a null message as the text null.
        when (val searchResult = p1 as APIResult<*>) {
            is APIResult.Success -> {
                activity.hideProgress()
                val snack = Snackbar.make(activity.binding.contentLayout, searchResult.message.toString(), Snackbar.LENGTH_LONG)
                val snackbarLayout: View = snack.view
                val textView: TextView = snackbarLayout.findViewById(R.id.snackbar_text)
                snackbarLayout.setPadding(0, 0, 0, 0)
                textView.maxLines = 3
                val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                snackbarLayout.backgroundTintList = colorStateList
                snack.show()
            }
            is APIResult.Failure -> {
                activity.hideProgress()
                // Focus returns to the search field so the user can edit the query right away.
                searchField.requestFocus()
                val snack = Snackbar.make(activity.binding.contentLayout, searchResult.message.toString(), Snackbar.LENGTH_LONG)
                val snackbarLayout: View = snack.view
                val textView: TextView = snackbarLayout.findViewById(R.id.snackbar_text)
                snackbarLayout.setPadding(0, 0, 0, 0)
                textView.maxLines = 3
                val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                snackbarLayout.backgroundTintList = colorStateList
                snack.show()
            }
            APIResult.InProgress -> {
                activity.progressDialog?.show()
            }
        }
    }
}
