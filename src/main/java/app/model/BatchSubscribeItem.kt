/*
 * Immutable pairing of a subscription count with its integer discount and a description.
 */
package app.model

data class BatchSubscribeItem (
    val count: Int,
    val discount: Int,
    val discountDesc: String
)
