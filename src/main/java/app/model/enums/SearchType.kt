package app.model.enums

/**
 * What a search loads. SearchPostActivity dispatches on the ordinal: 0 lists a picked user's posts,
 * 2 searches posts by a term; a picked post opens its details instead of searching.
 */
enum class SearchType {
    SEARCH_USER,
    SEARCH_POST,
    SEARCH_TERM
}
