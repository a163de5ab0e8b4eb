// Stand-in for Matisse (com.zhihu.matisse, not served): CaptureStrategy, where a photo taken from
// the picker is stored.
package com.zhihu.matisse.internal.entity;

/**
 * Where the camera writes a new photo: the shared Pictures folder when {@code isPublic}, else the
 * app's own Pictures folder; {@code authority} is the FileProvider that shares the file with the
 * camera app.
 */
public final class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
