/*
 * Turns a dedicated data network model into the app's DedicatedData by pairing a book part and an
 * event part, each copied field by field from the model.
 */
package com.elritix.data

import com.elritix.data.network.model.DedicatedDataModel
import app.model.DedicatedBook
import app.model.DedicatedData
import app.model.DedicatedEvent

internal object DedicatedCouponInfoMapper : (DedicatedDataModel) -> DedicatedData {

    override fun invoke(model: DedicatedDataModel): DedicatedData {
        // The arguments are positional, so any reordering of DedicatedBook or DedicatedEvent
        // fields must be mirrored here.
        return DedicatedData(
            DedicatedBook(
                model.book.bookCover,
                model.book.bookId,
                model.book.bookName,
                model.book.subclassName,
                model.book.bookScore
            ),
            DedicatedEvent(model.event.eventId, model.event.prizeId, model.event.prizeValue)
        )
    }
}
