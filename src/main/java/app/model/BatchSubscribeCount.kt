/*
 * Holds a list of BatchSubscribeItem entries together with a separate integer total.
 */
package app.model

data class BatchSubscribeCount(
    val data: List<BatchSubscribeItem>,
    val total: Int
)
