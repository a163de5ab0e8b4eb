/*
 * Lists selectable entries, optionally showing a dial code or counter beside the name, and narrows
 * them with a text filter. items holds the full list and filteredItems the shown subset; both
 * refer to the same list until a filter publishes a new one, and setItems resets both. After
 * filtering, the RecyclerView is shown or hidden and the empty message in the supplied binding is
 * set to match. Row taps go through ItemSelectListener, which is given the holder and the adapter.
 */
package app.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.dratevan.R
import com.dratevan.data.entity.Selection
import app.databinding.EmptyViewBinding
import com.dratevan.databinding.ItemSelectionBinding

class SelectionAdapter(
    internal var items: ArrayList<Selection>,
    val listener: OnSelectionClickListener,
    val recyclerView: RecyclerView,
    val context: Context,
    val shouldShowDialCode: Boolean,
    isSearchImageAccess: Boolean,
    val binding: EmptyViewBinding
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * This starts as the same list object as items, so changes to items show here until filtering
     * replaces it.
     */
    var filteredItems: ArrayList<Selection> = items
    private val selectionFilter: SelectionFilter = SelectionFilter()

    interface OnSelectionClickListener {
        fun onSelectionClick(position: Int, selection: Selection?)
    }

    inner class SelectionViewHolder(binding: ItemSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val nameView = binding.tvTitle
        val codeView = binding.tvDialCode
        val checkView = binding.ivCheck
        val dividerView = binding.viewLine
        val containerView = binding.container

        init {
            containerView.setOnClickListener(ItemSelectListener(this, this@SelectionAdapter))
        }
    }

    inner class SelectionFilter: Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // performFiltering runs on a worker thread, so the empty text is cleared by posting to
            // the view.
            binding.emptyText.post { binding.emptyText.text = "" }
            val filter = charSequence.toString().trim()
            val result = FilterResults()
            val filteredList = ArrayList<Selection>()
            for (select in items) {
                // An entry matches when its name contains the query, ignoring case, or its dial
                // code contains "+" followed by the query; for example, the query "44" matches the
                // dial code "+44".
                if (select.name.contains(filter, true) || select.dialCode.contains("+$filter")) {
                    filteredList.add(select)
                }
            }
            // A blank query yields the full list, in its original order.
            if (filter.isEmpty()) {
                filteredList.clear()
                filteredList.addAll(items)
            }
            result.values = filteredList
            result.count = filteredList.size
            return result
        }

        /**
         * This runs on the main thread and replaces filteredItems with the list built by
         * performFiltering.
         */
        override fun publishResults(charSequence: CharSequence?, filteredResult: FilterResults?) {
            filteredResult?.let { results ->
                results.values?.let { values ->
                    filteredItems = values as ArrayList<Selection>

                    // With no matches, the list is hidden and the err_text_search_post text is
                    // shown; otherwise the list returns and the message is cleared.
                    if (results.count == 0) {
                        recyclerView.visibility = View.GONE
                        binding.emptyText.text = context.getText(R.string.err_text_search_post)
                    } else {
                        recyclerView.visibility = View.VISIBLE
                        binding.emptyText.text = ""
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getFilter(): Filter {
        return selectionFilter
    }

    /**
     * Replacing the items drops any active filter result, because filteredItems points to the new
     * list.
     */
    fun setItems(items: ArrayList<Selection>) {
        this.items = items
        this.filteredItems = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selection, parent, false)
        val binding: ItemSelectionBinding = ItemSelectionBinding.bind(itemView)
        return SelectionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SelectionViewHolder
        val pos = holder.bindingAdapterPosition
        // When codes are enabled, a non-empty dial code takes precedence. Otherwise a positive
        // brandCounter is shown, and if neither applies the field is hidden; for example, an empty
        // dial code with brandCounter 3 shows "3".
        if (shouldShowDialCode) {
            holder.codeView.visibility = View.VISIBLE
            when {
                filteredItems[pos].dialCode.isNotEmpty() -> {
                    holder.codeView.text = filteredItems[pos].dialCode
                    holder.codeView.visibility = View.VISIBLE
                }
                filteredItems[pos].brandCounter > 0 -> {
                    holder.codeView.text = filteredItems[pos].brandCounter.toString()
                    holder.codeView.visibility = View.VISIBLE
                }
                else -> {
                    holder.codeView.text = ""
                    holder.codeView.visibility = View.GONE
                }
            }
        } else {
            holder.codeView.visibility = View.GONE
        }
        holder.nameView.text = filteredItems[pos].name
        if (filteredItems[pos].isCountrySelected)
            holder.checkView.visibility = View.VISIBLE
        else
            holder.checkView.visibility = View.GONE
        // The last visible row hides its divider; the check uses the filtered size, so it follows
        // the current filter.
        if (position == filteredItems.size - 1)
            holder.dividerView.visibility = View.GONE
        else
            holder.dividerView.visibility = View.VISIBLE
    }
}
