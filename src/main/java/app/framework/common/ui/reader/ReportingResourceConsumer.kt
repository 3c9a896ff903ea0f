/*
 * Pushes each report resource, success or error, into the view model's reportSubject for its
 * observers.
 */
package app.framework.common.ui.reader

import app.model.FinishNotice
import resource.Resource

internal class ReportingResourceConsumer(private val viewModel: ReportingViewModel) : (Resource<FinishNotice>) -> Unit {
  override fun invoke(resource: Resource<FinishNotice>) {
    viewModel.reportSubject.onNext(resource)
  }
}
