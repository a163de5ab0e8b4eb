/*
 * Drives the suggestion list under the search box from the states of a suggestions request.
 * InProgress shows the loading indicator and hides the suggestion card and list. Success hides the
 * indicator, adds an entry echoing the typed text to a non-empty result, hands the list to the
 * activity's suggestion adapter, and shows either the list or a no-suggestions message. Failure
 * hides the indicator and shows the error in a red snackbar, leaving the card and list as
 * InProgress left them.
 */
package app.home.callbacks

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.APIResult
import com.dratevan.data.entity.SearchSuggestion
import com.dratevan.ui.screen.home.SearchPostActivity

class SearchSuggestionsHandler(private val activity: SearchPostActivity) : Function1<Any?, Unit> {
    override fun invoke(r: Any?) {
        val result = r as APIResult<*>
        val binding = activity.binding

        when (result) {
            is APIResult.Success -> {
                binding.loadingIndicator.visibility = View.GONE
                // The data is cast unchecked to ArrayList<SearchSuggestion> and then added to, so
                // the adapter receives the same list the request returned.
                val suggestions = result.data as ArrayList<SearchSuggestion>
                // The echo entry is added only to a non-empty list, so an empty result keeps size
                // 0 and reaches the empty branch below. For 4 returned suggestions the adapter
                // gets 5, the last with type "search".
                if (suggestions.size != 0) {
                    // A temporary object holds the text and type, and the added entry is built
                    // from them; both !! hold because the two fields are set just before.
                    val suggestion = SearchSuggestion()
                    suggestion.type = "search"
                    suggestion.searchText = binding.searchView.text.toString()
                    suggestions.add(
                        SearchSuggestion(
                            suggestion.searchText!!,
                            suggestion.type!!
                        )
                    )
                    activity.suggestionAdapter?.suggestions = suggestions
                    activity.suggestionAdapter?.notifyDataSetChanged()
                }
                val emptySuggestions = suggestions.size == 0
                // tvSearchMyPost is cleared on every success, whether the result is empty or not.
                binding.tvSearchMyPost.setText("")
                if (emptySuggestions) {
                    binding.apply {
                        cvSuggestion.visibility = View.GONE
                        rvSuggestion.visibility = View.GONE
                        emptyPost.emptyText.visibility = View.VISIBLE
                        emptyPost.emptyText.text =
                            activity.getString(R.string.no_suggestion_found)
                    }
                } else {
                    binding.apply {
                        cvSuggestion.visibility = View.VISIBLE
                        rvSuggestion.visibility = View.VISIBLE
                        emptyPost.emptyText.visibility = View.GONE
                    }
                }
            }
            is APIResult.Failure -> {
                binding.loadingIndicator.visibility = View.GONE
                val snack =
                    Snackbar.make(binding.root, result.message.toString(), Snackbar.LENGTH_LONG)
                val snackbarLayout: View = snack.view
                val textView: TextView = snackbarLayout.findViewById(R.id.snackbar_text)
                snackbarLayout.setPadding(0, 0, 0, 0)
                textView.maxLines = 3
                val colorStateList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        activity,
                        R.color.red
                    )
                )
                snackbarLayout.backgroundTintList = colorStateList
                snack.show()
            }
            is APIResult.InProgress -> {
                binding.loadingIndicator.visibility = View.VISIBLE
                binding.cvSuggestion.visibility = View.GONE
                binding.rvSuggestion.visibility = View.GONE
            }
        }
    }
}
