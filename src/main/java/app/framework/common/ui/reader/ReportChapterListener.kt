package app.framework.common.ui.reader

import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import resource.Resource
import resource.ResourceState

internal class ReportChapterListener(private val fragment: ReaderFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val model = fragment.viewModel
        // The report targets whichever chapter is current when a type is chosen.
        val chapterId = fragment.viewModel.mCurrentChapter.id
        // p1 is the report type selected in the report dialog.
        val reportChapter = model.repository.reportChapter(model.bookId, chapterId, p1)
        val mapped = SingleMap(reportChapter, ReaderFunctionAdapter(1) { result ->
            Resource(ResourceState.Success(result))
        })
        // Errors are mapped to a fallback result, so reportChapterResult is still notified.
        val withFallback = SingleOnErrorReturn(mapped, ReaderErrorMapper(1), null)
        val disposable = SingleDoOnSuccess(withFallback, ReaderConsumerAdapter({ result ->
            model.reportChapterResult.onNext(result)
        }, 0)).subscribe()
        // Kept with the view model's disposables so it can be disposed with them.
        model.disposables.add(disposable)
    }
}
