/*
 * Response wrapper with a code and msg whose data is nullable and must be null-checked.
 */
package app.model

data class InviteEvent(
    val code: Int,
    val msg: String,
    val data: InviteEventData?
)
