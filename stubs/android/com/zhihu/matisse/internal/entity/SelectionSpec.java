// Stand-in for Matisse (com.zhihu.matisse, not served): SelectionSpec, the settings of the current
// picker, shared by the builder and the picker screen.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

/**
 * One shared instance: each new selection overwrites what the last one set. The system picker
 * draws its own grid and preview, so MatisseActivity reads only the types, the count, the camera,
 * the theme and the orientation.
 */
public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    /** 0 keeps the picker's manifest theme. */
    public int themeId;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int spanCount;
    public int gridExpectedSize;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean hasInited;
    public boolean originalable;
    public boolean autoHideToolbar;
    /** In MB. */
    public int originalMaxSize;
    public boolean showPreview;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults: one image of any listed type, no camera. */
    public void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        themeId = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        countable = false;
        maxSelectable = 1;
        capture = false;
        captureStrategy = null;
        spanCount = 3;
        gridExpectedSize = 0;
        thumbnailScale = 0.5f;
        imageEngine = null;
        hasInited = true;
        originalable = false;
        autoHideToolbar = false;
        originalMaxSize = Integer.MAX_VALUE;
        showPreview = true;
    }
}
