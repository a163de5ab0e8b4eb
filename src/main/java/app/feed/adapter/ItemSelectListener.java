/*
 * Passes a click on a selection row to the adapter's listener with the row's current position and
 * the item at that index of getFilteredItems(). The position therefore indexes the filtered list.
 */
package app.feed.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSelectListener implements View.OnClickListener {

    public final SelectionAdapter.SelectionViewHolder holder;

    public final SelectionAdapter adapter;

    public ItemSelectListener(SelectionAdapter.SelectionViewHolder selectionViewHolder, SelectionAdapter selectionAdapter) {
        this.holder = selectionViewHolder;
        this.adapter = selectionAdapter;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder selectionViewHolder = this.holder;
        SelectionAdapter selectionAdapter = this.adapter;
        // A negative position is NO_POSITION, and such clicks are dropped. After this check the
        // position is read twice more, once for the callback and once for the lookup.
        if (selectionViewHolder.getBindingAdapterPosition() >= 0) {
            selectionAdapter.getListener().onSelectionClick(selectionViewHolder.getBindingAdapterPosition(), selectionAdapter.getFilteredItems().get(selectionViewHolder.getBindingAdapterPosition()));
        }
    }
}
