/*
 * Wraps the network month-ticket count into MonTicket, copying only monthTicketNumber.
 */
package com.elritix.data

import app.model.MonTicket
import com.elritix.data.network.model.MonTicketModel

internal object UserDataRepositoryGetUserTicketBalance1 : (MonTicketModel) -> MonTicket {
    override fun invoke(it: MonTicketModel): MonTicket {
        return MonTicket(
            monthTicketNumber = it.monthTicketNumber
        )
    }
}
