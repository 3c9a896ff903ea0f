/*
 * Converts a month-ticket vote response into VoteMonTicket, copying the book and user month-ticket
 * values.
 */
package com.elritix.data

import app.model.VoteMonTicket
import com.elritix.data.network.model.VoteMonTicketModel

internal object VoteTicketMapper : (VoteMonTicketModel) -> VoteMonTicket {
    override fun invoke(it: VoteMonTicketModel): VoteMonTicket =
        VoteMonTicket(it.bookMonthTicket, it.userMonthTicket)
}
