package app.model.enums

/** The rows of the settings list. */
enum class SettingsItem {
    NOTIFICATION_SETTING,
    BLOCKED_MEMBERS,
    TERM_OF_USE,
    PRIVACY_POLICY,
    CHANGE_YOUR_PASSWORD,
    DELETE_ACCOUNT
}
