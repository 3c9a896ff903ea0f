/*
 * Reports the view model's current chapter with the chosen report type. The outcome, success or
 * failure, is wrapped in a Resource and published through complaintSubject.
 */
package app.framework.common.ui.reader

import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.model.ComplaintChapter
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import resource.Resource
import resource.ResourceState

internal class ReportChapterListener(private val fragment: ReaderFragment) : (Int) -> Unit {
    override fun invoke(reportType: Int) {
        val model = fragment.viewModel
        // The chapter id is read when the report type arrives, so the report goes to the chapter
        // that is current at that moment.
        val chapterId = fragment.viewModel.mCurrentChapter.id
        // reportType is the report type selected in the report dialog.
        val reportChapter = model.reportRepository.reportChapter(model.bookId, chapterId, reportType)
        // A returned complaint becomes a Success Resource, so both outcomes reach complaintSubject
        // as the same Resource type.
        val mapped = SingleMap(reportChapter, Function<ComplaintChapter, Resource<ComplaintChapter>> { result ->
            Resource(ResourceState.Success, result)
        })
        // Errors are mapped to an error result, so complaintSubject is still notified.
        val withFallback = SingleOnErrorReturn(mapped, Function<Throwable, Resource<ComplaintChapter>> { Resource(ResourceState.Error(it), null) }, null)
        // No subscribeOn is applied here. The subscription is added to the view model's
        // disposables.
        val disposable = SingleDoOnSuccess(withFallback, Consumer<Resource<ComplaintChapter>> { result ->
            model.complaintSubject.onNext(result)
        }).subscribe()
        model.disposables.add(disposable)
    }
}
