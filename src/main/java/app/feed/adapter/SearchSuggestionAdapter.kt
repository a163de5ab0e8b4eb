/*
 * Shows search suggestions in a RecyclerView, using one layout for user and post rows and another
 * for the search-text row. The layout is chosen by position, and only the last item gets the
 * search layout. Binding, however, chooses what to show from each item's type string and casts the
 * holder to match, so the list must end with its search entry and contain only user or post
 * entries before it. Clicks go to separate listener classes, which receive the adapter and the
 * holder and report through OnSuggestionClickListener.
 */
package app.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dratevan.R
import com.dratevan.data.entity.SearchSuggestion
import com.dratevan.databinding.ItemSearchTextBinding
import com.dratevan.databinding.ItemSuggestionBinding

class SearchSuggestionAdapter(
    val context: Context,
    var suggestions: ArrayList<SearchSuggestion>,
    val listener: OnSuggestionClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class SearchTextViewHolder(binding: ItemSearchTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val searchTextView = binding.tvSearchText

        init {
            // The search row's click listener is attached once, when the holder is created, while
            // suggestion rows get theirs on every bind.
            searchTextView.setOnClickListener(SearchTextClickListener(this@SearchSuggestionAdapter, this))
        }
    }

    inner class SuggestionViewHolder(binding: ItemSuggestionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val avatarView = binding.ivSearchProfile
        val nameView = binding.tvSearchName
        val subtitleView = binding.tvSearchTitle
        val containerView = binding.searchList
    }

    /**
     * With 4 suggestions, positions 0 to 2 are SUGGESTION and position 3 is SEARCH.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == suggestions.size - 1)
            SEARCH
        else
            SUGGESTION
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pos = holder.bindingAdapterPosition
        val suggestionType = suggestions[pos].type

        // Any type other than user, post or search leaves the recycled row showing whatever it was
        // last bound to.
        if (suggestionType == "user" || suggestionType == "post") {
            holder as SuggestionViewHolder
            // Profile Image
            val profileImageFile = suggestions[pos].userProfileThumb
            // A null or empty thumbnail loads the bundled profile drawable instead.
            if (profileImageFile != null && profileImageFile.isNotEmpty()) {
                holder.avatarView.load(profileImageFile) {
                    // temporary image
                    placeholder(R.drawable.ic_profile)
                    // error image
                    error(R.drawable.ic_profile)
                }
            } else {
                holder.avatarView.load(R.drawable.ic_profile) {
                    // Temporary image
                    placeholder(R.drawable.ic_profile)
                    // Error image
                    error(R.drawable.ic_profile)
                }
            }
            // User name
            holder.nameView.text =
                ("${suggestions[pos].userFirstName} ${suggestions[pos].userLastName}".trim())
            // User rows hide and clear the subtitle because the holder may be recycled from a post
            // row.
            if (suggestions[pos].type == "user") {
                holder.subtitleView.visibility = View.GONE
                holder.subtitleView.text = ""
                holder.containerView.setOnClickListener(UserNameClickListener(this, holder))
            } else

            // Post title
            if (suggestions[pos].type == "post") {
                holder.subtitleView.visibility = View.VISIBLE
                holder.subtitleView.text = suggestions[pos].postTitle
                holder.containerView.setOnClickListener(PostClickListener(this, holder))
            }
        } else if (suggestionType == "search") {
            holder as SearchTextViewHolder
            holder.searchTextView.text =
                context.getString(R.string.search_text, suggestions[pos].searchText)
        }
    }

    /**
     * The parameter named position actually receives the view type from getItemViewType: SEARCH
     * builds the search holder, and any other value builds a suggestion holder.
     */
    override fun onCreateViewHolder(group: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return when (position) {
            SEARCH -> {
                val binding = ItemSearchTextBinding.inflate(
                    LayoutInflater.from(context),
                    group,
                    false
                )
                SearchTextViewHolder(binding)
            }
            else -> {
                val binding = ItemSuggestionBinding.inflate(
                    LayoutInflater.from(context),
                    group,
                    false
                )
                SuggestionViewHolder(binding)
            }
        }
    }

    interface OnSuggestionClickListener {
        fun onUserSelected(position: Int)
        fun onPostSelected(postId: String)
        fun onSearchSelected(position: Int, searchText: String)
    }

    companion object {
        /**
         * These values serve only as view-type keys and are compared only with each other.
         */
        const val SUGGESTION = 2
        const val SEARCH = 3
    }
}
