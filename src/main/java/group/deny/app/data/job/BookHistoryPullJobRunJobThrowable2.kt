package group.deny.app.data.job

import io.reactivex.SingleSource
import app.model.Message
import app.service.BookApi

/**
 * The incoming message is ignored; it only triggers fetching default chapter ids.
 */
private class BookHistoryPullJobRunJobThrowable2(
    private val repository: BookApi,
) : Function1<Message, SingleSource<out Set<Int>>> {
    override fun invoke(it: Message): SingleSource<out Set<Int>> {
        return repository.getBookDefaultChapter()
    }
}
