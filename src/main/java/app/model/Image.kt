/*
 * Holds two nullable image strings, vert and horz, so callers must handle null for each.
 */
package app.model

data class Image(
    val vert: String?,
    val horz: String?
)
