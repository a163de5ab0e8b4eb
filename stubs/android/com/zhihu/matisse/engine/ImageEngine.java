// Stand-in for Matisse (com.zhihu.matisse, not served): ImageEngine, the image loader a picker
// draws its thumbnails and previews with.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/** Loads picker images into views. */
public interface ImageEngine {

    /** A square thumbnail of {@code resize} pixels, with {@code placeholder} while it loads. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** The first frame of a GIF as a square thumbnail. */
    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** The whole image, fitted into {@code resizeX} by {@code resizeY} pixels. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** A GIF, animated, fitted into {@code resizeX} by {@code resizeY} pixels. */
    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
