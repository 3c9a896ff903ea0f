/*
 * Holds the book's bookMonthTicket as a String but userMonthTicket as an Int.
 */
package app.model

data class VoteMonTicket(
        val bookMonthTicket: String,
        val userMonthTicket: Int
)
