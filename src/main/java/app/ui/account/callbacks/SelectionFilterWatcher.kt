/*
 * Filters the selection screen's list as the user types. After each edit it keeps the selections
 * whose lowercased name contains the lowercased query. It hands that list to the adapter and
 * toggles the screen's empty state. The full list in activity.selections is never changed.
 */
package app.ui.account.callbacks

import android.text.Editable
import android.text.TextWatcher
import app.feed.adapter.SelectionAdapter
import com.dratevan.data.entity.Selection
import com.dratevan.ui.screen.account.SelectionActivity

class SelectionFilterWatcher(private val activity: SelectionActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val filteredModelList = arrayListOf<Selection>()
        for (model in activity.selections) {
            val text = model.name.lowercase()
            // Case-insensitive substring match, so "ab" keeps "Tabla". An empty query keeps every
            // item, because every string contains "".
            if (text.contains(s.toString().lowercase()))
                filteredModelList.add(model)
        }
        val adapter: SelectionAdapter = activity.adapter
        adapter.run {
            // Both adapter lists get the same new list instance, and notifyDataSetChanged redraws
            // all rows.
            items = filteredModelList
            filteredItems = filteredModelList
            notifyDataSetChanged()
        }

        // Shows the empty state only when nothing matched, and hides it again on the next
        // non-empty result.
        if (filteredModelList.isEmpty())
            SelectionActivity.showEmptyState(activity, true)
        else
            SelectionActivity.showEmptyState(activity, false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
