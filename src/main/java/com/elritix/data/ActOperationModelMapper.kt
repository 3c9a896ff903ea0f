/*
 * Turns a network ActOperationModel into the domain ActOperation by passing it to the
 * toActOperation extension, so it can serve as a Function1.
 */
package com.elritix.data

import app.mapper.toActOperation
import com.elritix.data.network.model.ActOperationModel
import com.elritix.domain.model.ActOperation

object ActOperationModelMapper : Function1<ActOperationModel, ActOperation> {
    override fun invoke(it: ActOperationModel): ActOperation {
        return it.toActOperation()
    }
}
