// Stand-in for Toro (im.ene.toro, not served): the Container list view that the app's layouts and
// bindings use for its post lists.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView that holds the feed's posts; rows start and stop their own players. */
public class Container extends RecyclerView {

    public Container(Context context) {
        super(context);
    }

    public Container(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Container(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
