/*
 * Converts a network DeeplinkEventModel into the app's DeeplinkEvent by passing its five fields,
 * in order, to the constructor.
 */
package com.elritix.data

import app.model.DeeplinkEvent
import com.elritix.data.network.model.DeeplinkEventModel

internal object DeeplinkEventMapper : (DeeplinkEventModel) -> DeeplinkEvent {
    override fun invoke(it: DeeplinkEventModel): DeeplinkEvent {
        return DeeplinkEvent(
            it.eventImage,
            it.eventName,
            it.eventType,
            it.ndlEventId,
            it.receiveStatus
        )
    }
}
