package app.model.enums

/** What a like or share targets. Screens dispatch on the ordinal: POST is 0, COMMENT is 1. */
enum class ContentType {
    POST,
    COMMENT
}
