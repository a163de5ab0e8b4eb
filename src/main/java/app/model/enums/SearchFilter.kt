package app.model.enums

/** Which posts a feed or search request covers. */
enum class SearchFilter {
    ALL
}
