package app.framework.common.ui.bookdetail


class CommentReportTypeListener(private val fragment: BookDetailFragment, private val commentId: Int) : Function1<Int, Unit> {
    override fun invoke(type: Int) {
        // A failed request also reaches the report observer, as an Error.
        fragment.reportBookViewModel.reportComment(commentId, type)
    }
}
