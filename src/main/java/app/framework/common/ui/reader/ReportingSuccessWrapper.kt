/*
 * Wraps a mapped FinishNotice as a Success resource; ReportingReportLoader applies it to each
 * successful report reply.
 */
package app.framework.common.ui.reader

import app.model.FinishNotice
import resource.Resource
import resource.ResourceState

internal object ReportingSuccessWrapper : (FinishNotice) -> Resource<FinishNotice> {
  override fun invoke(notice: FinishNotice): Resource<FinishNotice> {
    return Resource<FinishNotice>(ResourceState.Success, notice)
  }
}
