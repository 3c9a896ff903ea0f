/*
 * Converts the set of book ids to an array in the set's iteration order and requests them through
 * getBookBatchShelf with the flag true.
 */
package group.deny.app.data.job

import io.reactivex.SingleSource
import app.service.BookApi

private class BookshelfPullJobRunJobThrowable2(
    private val repository: BookApi,
) : Function1<Set<Int>, SingleSource<out List<Int>>> {
    override fun invoke(it: Set<Int>): SingleSource<out List<Int>> {
        return repository.getBookBatchShelf(it.toIntArray(), true)
    }
}
