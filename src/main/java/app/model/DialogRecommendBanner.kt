package app.model

/**
 * Banner shown in a recommendation dialog.
 *
 * @property imageUrl Image URL for the banner.
 */
data class DialogRecommendBanner(
    val url: String,
    val title: String,
    val imageUrl: String,
)
