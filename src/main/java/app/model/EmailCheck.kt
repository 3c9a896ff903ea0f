/*
 * Carries a single Boolean, exists, as a value-compared record.
 */
package app.model

data class EmailCheck(
    val exists: Boolean
)
