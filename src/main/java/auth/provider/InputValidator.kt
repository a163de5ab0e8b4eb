package auth.provider

/**
 * The patterns the forms check their fields against. Each is matched against the whole text.
 */
object InputValidator {
    /** A plain address: a local part, an @, and a domain that ends in a dot and 2+ letters. */
    @JvmField
    val EMAIL_REGEX = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")

    /** Letters of any script, with spaces, dots, apostrophes and hyphens between them. */
    @JvmField
    val NAME_REGEX = Regex("[\\p{L}][\\p{L} .'-]*")

    /** A password that is not easily guessed mixes letters and digits. */
    @JvmField
    val PASSWORD_REGEX = Regex("(?=.*[A-Za-z])(?=.*[0-9]).+")
}
