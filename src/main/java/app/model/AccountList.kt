package app.model

/**
 * Each instance holds a single nick and site pair, not a list.
 */
data class AccountList(
    val nick: String,
    val site: String
)
