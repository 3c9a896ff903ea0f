/*
 * Attaches one title to a list of store recommendations, and both are required.
 */
package app.model

data class TopicRecommend(
    val title: String,
    val data: List<StoreRecommend>
)
