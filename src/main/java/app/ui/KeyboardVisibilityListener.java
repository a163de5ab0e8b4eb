/*
 * Guesses whether the soft keyboard is open by comparing the window's visible area with the root
 * view's height on each layout pass. Registered callbacks are told only when that guess changes.
 * The constructor registers the instance with the view tree observer, so listening starts at
 * construction.
 */
package app.ui;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View rootView;
    public boolean keyboardShown;
    public final List<Callback> listeners = new LinkedList<>();

    public KeyboardVisibilityListener(View v) {
        rootView = v;
        keyboardShown = false;
        v.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        // Example: a density of 2.75 gives a 352 px threshold. A 2400 px root with a 1500 px
        // visible frame leaves a 900 px gap, so callbacks receive 900. A gap exactly at the
        // threshold changes nothing.
        if (!keyboardShown && heightDiff > dm.density * 128) { // threshold for estimating keyboard
            keyboardShown = true;
            for (Callback l : listeners) {
                if (l == null) continue;
                l.onKeyboardShown(heightDiff);
            }
        } else if (keyboardShown && heightDiff < dm.density * 128) {
            keyboardShown = false;
            for (Callback l : listeners) {
                if (l == null) continue;
                l.onKeyboardHidden();
            }
        }
    }

    public interface Callback {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }
}
