package app.model.enums

/** The tab ProfileActivity opens on. */
enum class AccountAction {
    EDIT_PROFILE,
    CHANGE_PASSWORD
}
