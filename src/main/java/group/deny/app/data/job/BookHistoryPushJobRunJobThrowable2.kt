/*
 * Ignores the incoming message and, once it arrives, clears the stored history operations through
 * the repository.
 */
package group.deny.app.data.job

import app.model.Message
import app.service.BookApi

private class BookHistoryPushJobRunJobThrowable2(
    private val repository: BookApi,
) : Function1<Message, Unit> {
    override fun invoke(message: Message) {
        repository.clearHistoryOps()
    }
}
