package app.model.enums

/** The comment operations a post screen or list item asks for. */
enum class CommentAction {
    ADD_COMMENT,
    ADD_REPLY,
    ADD_REPLY_COMMENT,
    COMMENT,
    EDIT_COMMENT,
    EDIT_REPLY,
    POST,
    UPDATE_COMMENT,
    UPDATE_REPLY_COMMENT
}
