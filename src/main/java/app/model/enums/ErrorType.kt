package app.model.enums

/** Why a repository call failed: no connection, an error answer from the server, or anything else. */
enum class ErrorType {
    NETWORK_ERROR,
    NORMAL_ERROR,
    NO_RESPONSE
}
