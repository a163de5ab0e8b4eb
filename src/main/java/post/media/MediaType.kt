package post.media

/** A post's media type; value is the postMediaType string the server sends. */
enum class MediaType(val value: String) {
    POST_IMAGE("image"),
    POST_AUDIO("mp3"),
    POST_VIDEO("video")
}
