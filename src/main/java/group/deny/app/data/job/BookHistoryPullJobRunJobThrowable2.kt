package group.deny.app.data.job

import io.reactivex.SingleSource
import app.model.Message
import app.service.BookApi

/**
 * The incoming message is ignored; it only triggers fetching the ids of the books in the first
 * page of the cloud history.
 */
private class BookHistoryPullJobRunJobThrowable2(
    private val repository: BookApi,
) : Function1<Message, SingleSource<out Set<Int>>> {
    override fun invoke(it: Message): SingleSource<out Set<Int>> {
        return repository.pullCloudHistory(50, "0", null).map { page -> page.data.map { it.bookId }.toSet() }
    }
}
