package app.framework.common.ui.bookdetail

import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import app.framework.common.Function1Wrapper
import app.framework.common.Function1Adapter

class DeleteCommentAction(private val fragment: BookDetailFragment, private val position: Int, private val commentId: Int) : Function0<Unit> {
    override fun invoke() {
        deleteComment()
    }

    private fun deleteComment() {
        val model = fragment.bookDetailViewModel
        val single = model.repository.deleteComment(commentId)
        // map the result, fall back on error, then hand the success to the view model
        val mapped = SingleMap(single, Function1Wrapper(0, `BookDetailViewModel$deleteComment$deleteComment$1`(position, commentId)))
        // A failed delete becomes a fallback success value instead of an error, so the
        // subscription below never sees the error.
        val withFallback = SingleOnErrorReturn(mapped, ErrorReturnFunction(0), null)
        val disposable = SingleDoOnSuccess(withFallback, Function1Adapter(3, `BookDetailViewModel$deleteComment$deleteComment$3`(model))).subscribe()
        // Held by the view model's disposables, so the request outlives this action object.
        model.disposables.add(disposable)
    }
}
