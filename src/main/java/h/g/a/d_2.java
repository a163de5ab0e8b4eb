/*
 * Configures the process-wide SelectionSpec singleton for the Matisse picker and launches
 * MatisseActivity. The constructor resets the spec and applies the chosen mime types, b and c each
 * change one field and return this for chaining, and a(requestCode) starts the picker. So b and c
 * must be called after construction and before a. Because the spec is shared, each new d_2
 * overwrites any earlier configuration.
 */
package h.g.a;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dratevan.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.Set;

import app.ui.GlideImageLoader;

public final class d_2 {

    public final a a;

    public d_2(a source, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.a = source;
        // All defaults are written first, then the arguments and orientation = -1 override them;
        // swapping the order would lose the overrides.
        SelectionSpec spec = SelectionSpec.getInstance();
        spec.mimeTypeSet = null;
        spec.mediaTypeExclusive = true;
        spec.showSingleMediaType = false;
        spec.themeId = R.style.Matisse_Zhihu;
        spec.orientation = 0;
        spec.maxSelectable = 1;
        spec.capture = false;
        spec.captureStrategy = null;
        spec.spanCount = 3;
        spec.gridExpectedSize = 0;
        spec.thumbnailScale = 0.5f;
        spec.imageEngine = new GlideImageLoader();
        spec.hasInited = true;
        spec.originalable = false;
        spec.autoHideToolbar = false;
        spec.originalMaxSize = Integer.MAX_VALUE;
        spec.showPreview = true;
        spec.mimeTypeSet = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
        spec.orientation = -1;
    }

    /**
     * Both references are weak: if the activity has been collected, nothing is launched and no
     * error is raised. If the fragment is still alive, it receives the result instead of the
     * activity.
     */
    public void a(int requestCode) {
        Activity activity = a.a.get();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, MatisseActivity.class);
        WeakReference<Fragment> fragmentRef = a.b;
        Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public d_2 b(final int maxSelectable) {
        // At least one item must be selectable; 1 is the constructor's default.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        SelectionSpec.getInstance().maxSelectable = maxSelectable;
        return this;
    }

    public d_2 c(float thumbnailScale) {
        // The accepted range is (0, 1]: 0.5 or 1.0 pass, while 0 or 1.5 throw.
        if (thumbnailScale <= 0f || thumbnailScale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        SelectionSpec.getInstance().thumbnailScale = thumbnailScale;
        return this;
    }

}
