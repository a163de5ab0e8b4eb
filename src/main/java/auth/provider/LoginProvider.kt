package auth.provider

/** The social sign-in services; the lower-case name is the socialType the API takes. */
enum class LoginProvider {
    google,
    facebook
}
