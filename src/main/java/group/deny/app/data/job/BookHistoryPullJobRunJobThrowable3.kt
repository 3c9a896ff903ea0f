/*
 * Ignores the received set of book ids and only clears the stored history operations through the
 * repository.
 */
package group.deny.app.data.job

import app.service.BookApi

private class BookHistoryPullJobRunJobThrowable3(
    private val repository: BookApi,
) : Function1<Set<Int>, Unit> {
    override fun invoke(set: Set<Int>) {
        repository.clearHistoryOps()
    }
}
