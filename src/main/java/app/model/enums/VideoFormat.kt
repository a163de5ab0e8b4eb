package app.model.enums

/** The video files a post can carry. */
enum class VideoFormat {
    MP4,
    MOV,
    QT
}
