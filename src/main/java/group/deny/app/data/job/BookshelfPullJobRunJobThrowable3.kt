/*
 * Ignores the list it receives and, when the captured ops list has entries, calls shareBook with
 * the last op's bookId converted to Int.
 */
package group.deny.app.data.job

import app.model.ShelfOp
import app.service.BookApi

private class BookshelfPullJobRunJobThrowable3(
    private val ops: List<ShelfOp>,
    private val repository: BookApi,
) : Function1<List<Int>, Unit> {
    override fun invoke(list: List<Int>) {
        // The emptiness check keeps last() from throwing on an empty ops list.
        if (ops.isNotEmpty()) {
            repository.shareBook(ops.last().bookId.toInt())
        }
    }
}
