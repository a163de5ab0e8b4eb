package app.model.enums

/** The screen a shared post list belongs to. */
enum class PostListSource {
    SEARCH_POST,
    OTHER_USER_PROFILE,
    HOME
}
