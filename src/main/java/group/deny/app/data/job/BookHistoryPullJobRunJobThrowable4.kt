/*
 * Filter predicate that passes a set of book ids only when it holds at least one.
 */
package group.deny.app.data.job

private object BookHistoryPullJobRunJobThrowable4 : Function1<Set<Int>, Boolean> {
    override fun invoke(it: Set<Int>): Boolean {
        return it.isNotEmpty()
    }
}
