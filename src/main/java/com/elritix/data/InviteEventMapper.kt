/*
 * Converts an InviteEventModel into an InviteEvent, keeping code and msg and building
 * InviteEventData from the nested data; a null data stays null instead of failing.
 */
package com.elritix.data

import app.model.InviteEvent
import app.model.InviteEventData
import com.elritix.data.network.model.InviteEventModel

internal object InviteEventMapper : (InviteEventModel) -> InviteEvent {
    override fun invoke(it: InviteEventModel): InviteEvent {
        val data = it.data?.let {
            InviteEventData(
                it.eventId,
                it.eventName,
                it.eventDesc,
                it.eventImg
            )
        }
        val code = it.code

        return InviteEvent(code, it.msg, data)
    }
}
