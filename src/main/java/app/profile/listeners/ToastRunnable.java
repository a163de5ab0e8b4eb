/*
 * Each time it runs, shows the stored message as a short toast, using the stored view's context.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final View view;
    public final String message;

    public ToastRunnable(View view, String message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public final void run() {
        View view = this.view;
        String message = this.message;
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
