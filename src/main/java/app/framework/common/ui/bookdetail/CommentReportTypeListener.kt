package app.framework.common.ui.bookdetail

import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import app.framework.common.Function1Wrapper
import app.framework.common.Function1Adapter

class CommentReportTypeListener(private val fragment: BookDetailFragment, private val commentId: Int) : Function1<Int, Unit> {
    override fun invoke(type: Int) {
        val model = fragment.reportBookViewModel
        val single = model.repository.reportComment(commentId, type)
        // map the result, fall back on error, then hand the success to the view model
        val mapped = SingleMap(single, Function1Wrapper(1, `ReportBookViewModel$reportComment$disposable$1`.INSTANCE))
        // onErrorReturn emits the fallback value as a success, so the step below also runs when
        // the request fails.
        val withFallback = SingleOnErrorReturn(mapped, ErrorReturnFunction(1), null)
        val disposable = SingleDoOnSuccess(withFallback, Function1Adapter(6, `ReportBookViewModel$reportComment$disposable$3`(model))).subscribe()
        // The subscription lives in the view model's disposables, so it ends with that model
        // rather than with this listener.
        model.disposables.add(disposable)
    }
}
