/*
 * Shows a list of Following entries as tappable name rows and narrows them by a text query. The
 * adapter keeps two lists: followings holds everything, while filteredItems holds what is shown
 * and is what binding, the item count and clicks all index into. FollowingFilter builds a new list
 * off the main thread, and publishResults swaps it into filteredItems, switches between the
 * RecyclerView and the empty-state text, then refreshes everything. Taps go to
 * OnFollowingClickListener with the item from the shown list and its position in it.
 */
package app.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmptyViewBinding
import app.databinding.CardRowBinding
import com.dratevan.R
import com.dratevan.data.entity.Following
import java.util.Locale

class FollowingSelectionAdapter(
    private var context: Context,
    var followings: ArrayList<Following>,
    private val recyclerView: RecyclerView,
    private val listener: OnFollowingClickListener,
    private val emptyBinding: EmptyViewBinding) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * One filter instance is created here and returned by getFilter for every query.
     */
    private var followingFilter = FollowingFilter()
    /**
     * Starts as the same list object as followings, so the full list shows until a filter result
     * is published; reassigning followings later leaves this reference unchanged, because only
     * publishResults replaces it.
     */
    var filteredItems: ArrayList<Following> = followings

    override fun getFilter(): Filter  = followingFilter

    override fun getItemCount(): Int = filteredItems.size

    /**
     * The name comes from filteredItems at the holder's adapter position. First and last name are
     * joined with a space and then trimmed, so an empty last name leaves no trailing space.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as FollowingSelectionAdapter.SelectionViewHolder).nameView.text=(filteredItems[holder.bindingAdapterPosition].firstName + " "+ filteredItems[holder.bindingAdapterPosition].lastName).trim()
        // The last row hides its separator
        if (position == filteredItems.size - 1) {
            holder.separator.visibility = View.GONE
        } else {
            // Set in both branches because a recycled holder may still carry GONE from an earlier
            // last row.
            holder.separator.visibility = View.VISIBLE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CardRowBinding.inflate(LayoutInflater.from(parent.context),
            parent,false)
        return SelectionViewHolder(binding)
    }

    inner class SelectionViewHolder(binding: CardRowBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        var nameView=binding.titleText
        var itemLayout=binding.rootLayout
        val separator= binding.separator
        init{
            itemLayout.setOnClickListener(this)
        }
        /**
         * Reads the position at tap time, not at bind time, so it matches the current list;
         * NO_POSITION appears while the row is being removed or the data is being refreshed, and
         * the tap is then dropped.
         */
        override fun onClick(view: View) {
            if (view == itemLayout) {
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return
                listener.onItemClick(
                    filteredItems[pos],
                    pos
                )
            }
        }
    }

    interface OnFollowingClickListener {
        fun onItemClick(following: Following, position: Int)

    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so only publishResults touches views and filteredItems.
     */
    inner class FollowingFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filterPattern: String = charSequence.toString().trim().lowercase(Locale.getDefault())
            val results = FilterResults()
            val filteredList: MutableList<Following> = ArrayList()
            for (following in followings) {
                // A first-name match wins, and the last name is checked only otherwise, so each
                // entry is added at most once. Example: the query "  Ann " becomes "ann" and
                // matches first name "Joanna" or last name "Hannon".
                if (following.firstName != null && following.firstName?.lowercase(Locale.getDefault())?.contains(filterPattern) == true){
                    filteredList.add(following)
                }
                else if (following.lastName != null && following.lastName?.lowercase(Locale.getDefault())?.contains(filterPattern) == true){
                    filteredList.add(following)
                }

            }
            // An empty query shows every item
            if (filterPattern.isEmpty()) {
                // Every string contains the empty pattern, so the loop has already kept each entry
                // with a non-null name; clearing and re-adding also brings back entries whose
                // names are both null.
                filteredList.clear()
                filteredList.addAll(followings)
            }
            results.values = filteredList
            results.count = filteredList.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
            if (filterResults?.values != null) {
                // The cast holds because performFiltering stores an ArrayList in values.
                filteredItems = filterResults.values as ArrayList<Following>
                if (filterResults.count == 0) {
                    recyclerView.visibility = View.GONE
                    emptyBinding.emptyText.visibility = View.VISIBLE
                    emptyBinding.emptyText.text = context.getText(R.string.err_text_search_post)
                } else {
                    recyclerView.visibility = View.VISIBLE
                    emptyBinding.emptyText.visibility = View.GONE
                    emptyBinding.emptyText.text = ""
                }

                notifyDataSetChanged()
                return
            }
            // Reached only when no values came back; the empty text is shown, but the
            // RecyclerView's visibility and data are left as they were.
            emptyBinding.emptyText.visibility = View.VISIBLE
            emptyBinding.emptyText.text = context.getText(R.string.err_text_search_post)

        }

    }

}
