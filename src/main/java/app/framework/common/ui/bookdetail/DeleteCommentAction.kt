package app.framework.common.ui.bookdetail


class DeleteCommentAction(private val fragment: BookDetailFragment, private val position: Int, private val commentId: Int) : Function0<Unit> {
    override fun invoke() {
        deleteComment()
    }

    private fun deleteComment() {
        // A failed delete reaches the delete observer as an Error.
        fragment.viewModel.deleteComment(position, commentId)
    }
}
