/*
 * Holds a FrameLayout, a RecyclerView and an included layout bound as ToolbarBinding under the
 * name emptyState, all set only by the constructor.
 */
package app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
    @NonNull
    public final ToolbarBinding emptyState;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The CardView argument sits between frameLayout and recyclerView in the parameter order.
     */
    public RecyclerBinding(@NonNull FrameLayout frameLayout, @NonNull CardView layoutRoot,
        @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding emptyState) {
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
    }

}
