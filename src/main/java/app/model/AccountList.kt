package app.model

/**
 * Each instance holds a single nick and site pair, not a list.
 */
data class AccountList(
    val nick: String,
    val site: String
) {
    /** The drawable shown for this bound account; 0 until the screen sets it. */
    var resourceId: Int = 0
}
