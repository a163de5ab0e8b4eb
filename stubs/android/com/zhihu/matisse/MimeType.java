// Stand-in for Matisse (com.zhihu.matisse, not served): MimeType, the media types a picker may
// offer.
package com.zhihu.matisse;

/** A media type the picker offers; {@link #toString()} gives its MIME type. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    BMP("image/bmp"),
    WEBP("image/webp"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
