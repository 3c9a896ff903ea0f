/*
 * Builds the reading-report request by calling reportReading with the current user count, the
 * given Int and true, mapping the reply through FinishNoticeMapper and wrapping it as a Success
 * resource.
 */
package app.framework.common.ui.reader

import app.framework.common.injection.RepositoryProvider
import com.elritix.common.transform.ResolvedErrors
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import app.model.FinishNotice
import io.reactivex.SingleSource
import resource.Resource
import resource.ResourceState

internal class ReportingReportLoader(private val viewModel: ReportingViewModel) : (Int) -> SingleSource<out Resource<FinishNotice>> {
  override fun invoke(date: Int): SingleSource<out Resource<FinishNotice>> {
    val source = viewModel.repository.reportReading(RepositoryProvider.getUserCount(), date, true)
      .map(com.elritix.data.FinishNoticeMapper)
    val mapped = SingleMap<FinishNotice, Resource<FinishNotice>>(source) { ReportingSuccessWrapper(it) }
    // A failure is emitted as a value rather than an error: an Error resource with ResolvedErrors'
    // code and description and null data.
    return SingleOnErrorReturn<Resource<FinishNotice>>(mapped, { e: Throwable ->
      val code = ResolvedErrors.code(e)
      val desc = ResolvedErrors.desc(e)
      Resource<FinishNotice>(ResourceState.Error(code, desc), null)
    }, null)
  }
}
