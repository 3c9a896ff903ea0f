/*
 * Titled group holding a list of StoreRecommend entries as one value record.
 */
package app.model

data class SubRecommend(
    val title: String,
    val recommends: List<StoreRecommend>
)
