/*
 * Callback that, when run, passes the captured position, comment id and user id to the report view
 * model's block request.
 */
package app.framework.common.ui.bookdetail

class BlockUserAction(private val fragment: BookDetailFragment, private val position: Int, private val commentId: Int, private val blockUserId: String) : Function0<Unit> {
    override fun invoke() {
        blockUser()
    }

    private fun blockUser() {
        fragment.reportBookViewModel.blockUser(position, commentId, blockUserId)
    }
}
