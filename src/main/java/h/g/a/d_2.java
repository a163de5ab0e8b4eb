package h.g.a;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dratevan.R;
import com.zhihu.matisse.ui.MatisseActivity;

import h.g.a.f.a.e_2;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class d_2 {

    public final a a;

    /**
     * The config is a shared singleton, so each new d_2 overwrites settings left by an earlier
     * one.
     */
    public d_2(a source, Set<b> mimeTypes, boolean mediaTypeExclusive) {
        this.a = source;
        // All defaults are written first, then the arguments and e = -1 override them; swapping
        // the order would lose the overrides.
        e_2 spec = e_2.b.a;
        spec.a = null;
        spec.b_3 = true;
        spec.c = false;
        spec.d = R.style.Matisse_Zhihu;
        spec.e = 0;
        spec.f = 1;
        spec.g = false;
        spec.h_4 = null;
        spec.i = 3;
        spec.j = 0;
        spec.k = 0.5f;
        spec.l = new h.g.a.e.b.a();
        spec.m = true;
        spec.n = false;
        spec.o = false;
        spec.p = Integer.MAX_VALUE;
        spec.q = true;
        spec.a = mimeTypes;
        spec.b_3 = mediaTypeExclusive;
        spec.e = -1;
    }

    public void a(int requestCode) {
        // If the activity has been collected, nothing is launched and nothing is reported.
        Activity activity = a.a.get();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, MatisseActivity.class);
        WeakReference<Fragment> fragmentRef = a.b;
        Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        // The fragment is preferred so the result goes to the fragment, not its host activity.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public d_2 b(final int maxSelectable) {
        // Values below 1 are rejected before the shared config changes.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        e_2.b.a.f = maxSelectable;
        return this;
    }

    public d_2 c(float thumbnailScale) {
        // The scale must be in (0, 1]: 0.5 and 1.0 pass, 0 and 1.2 throw.
        if (thumbnailScale <= 0f || thumbnailScale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        e_2.b.a.k = thumbnailScale;
        return this;
    }

}
