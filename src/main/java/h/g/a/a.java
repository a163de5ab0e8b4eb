/*
 * Holds weak references to the screen that opens the media picker, so keeping this object does not
 * keep that Activity or Fragment alive; a(Set) starts a d_2 configuration with mediaTypeExclusive
 * true.
 */
package h.g.a;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.MimeType;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class a {
    public final WeakReference<Activity> a;
    public final WeakReference<Fragment> b;
    public a(Activity activity) {
        this.a = new WeakReference<>(activity);
        this.b = new WeakReference<>(null);
    }
    public a(Fragment fragment) {
        // getActivity may return null for a detached fragment; d_2.a then launches nothing.
        FragmentActivity activity = fragment.getActivity();
        this.a = new WeakReference<>(activity);
        this.b = new WeakReference<>(fragment);
    }
    public d_2 a(Set<MimeType> mimeTypes) {
        return new d_2(this, mimeTypes, true);
    }
}
