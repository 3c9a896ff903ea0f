/*
 * Converts the set of book ids to an array in the set's iteration order and requests them through
 * getBookBatchShelf with the flag false.
 */
package group.deny.app.data.job

import io.reactivex.SingleSource
import app.service.BookApi

private class BookHistoryPullJobRunJobThrowable5(
    private val repository: BookApi,
) : Function1<Set<Int>, SingleSource<out List<Int>>> {
    override fun invoke(it: Set<Int>): SingleSource<out List<Int>> {
        return repository.getBookBatchShelf(it.toIntArray(), false)
    }
}
