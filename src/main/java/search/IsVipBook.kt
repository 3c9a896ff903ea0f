package search

/**
 * The VIP-book filter option: its value and the name shown for it.
 */
data class IsVipBook(
    val vipBook: Int,
    val valueName: String
)
