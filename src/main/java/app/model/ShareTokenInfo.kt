package app.model

/**
 * Share token information.
 *
 * @property url The shareable URL associated with the token.
 */
data class ShareTokenInfo(
    val url: String,
)
