/*
 * A single shared OnCompleteListener for Google Play services Tasks whose onComplete does nothing,
 * for callers that must supply a listener but ignore the result.
 */
package app.data.repository;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NoOpCompleteListener implements OnCompleteListener {

    public static final NoOpCompleteListener INSTANCE = new NoOpCompleteListener();

    @Override
    public final void onComplete(Task task) {}
}
