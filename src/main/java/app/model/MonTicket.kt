/*
 * Wraps the single monthly ticket count in its own type.
 */
package app.model

data class MonTicket(
	val monthTicketNumber: Int //当月票
)
