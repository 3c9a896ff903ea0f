/*
 * Drives the share flow for the book. The fragment's loadingDialog is shown while the request is
 * idle. On success, a ShareDialogFragment opens with the title, content, image and link. On error,
 * a toast appears. Because that one dialog is shared, both end states dismiss it.
 */
package app.framework.common.ui.bookdetail

import androidx.core.os.bundleOf
import app.framework.common.ui.share.ShareDialogFragment
import app.model.ShareInfo2
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import device.ToastUtil
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.data.worker.WorkScheduler
import resource.Resource
import resource.ResourceState
import errors.ErrorMessages

internal class ShareInfoObserver(private val fragment: BookDetailFragment) : (Resource<ShareInfo2>) -> Unit {
  override fun invoke(value: Resource<ShareInfo2>) {
    when (val state = value.state) {
      is ResourceState.IdleState -> {
        // IdleState, not Loading, is the state that opens the dialog here.
        fragment.loadingDialog.value.show()
      }

      is ResourceState.Success -> {
        fragment.loadingDialog.value.dismiss()
        value.data?.let { info ->
          ShareDialogFragment().apply {
            // The dialog receives its content only through these four bundle keys, so their names
            // must match what it reads.
            arguments = bundleOf(
              "title" to info.title,
              "des" to info.content,
              "img_url" to info.img,
              "link" to info.link
            )
          }.show(fragment.childFragmentManager, "ShareDialogFragment")

          // The benefits job is enqueued each time the share dialog opens, before the user picks
          // any share target.
          WorkScheduler.enqueueFinishBenefits()

          // Only reads the analytics client; no share event is reported here.
          val sensorsApi: SensorsDataAPI? = AnalyticsTracker.sensorsApi
        }
      }

      is ResourceState.Error -> {
      // Dismissing before the toast keeps the dialog from staying up after a failed request.
      fragment.loadingDialog.value.dismiss()
      ToastUtil.showToast(fragment.context, ErrorMessages.messageFor(fragment.requireContext(), state.message, state.code))
      }
      else -> {
      }
    }
  }
}
