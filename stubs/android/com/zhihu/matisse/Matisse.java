// Stand-in for Matisse (com.zhihu.matisse, not served): Matisse, the entry point of the photo
// picker.
package com.zhihu.matisse;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Starts a picker for an activity or a fragment; the result comes back to the one it was started
 * from. The references are weak so that a pending picker does not keep a closed screen alive.
 */
public final class Matisse {

    final WeakReference<Activity> activity;
    final WeakReference<Fragment> fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    /** Begins a new selection of the given types; settings left by an earlier one are reset. */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }
}
