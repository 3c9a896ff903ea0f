/*
 * Handles a share-info resource using the fragment's loading dialog, showing it while loading and
 * dismissing it on success or error. On success with data, the title, content, image and link go
 * as arguments to a new ShareDialogFragment, and a finish-benefits job is enqueued. An error shows
 * a toast, and any other state does nothing.
 */
package app.framework.common.ui.mine

import androidx.core.os.bundleOf
import app.framework.common.ui.share.ShareDialogFragment
import app.model.ShareInfo2
import device.ToastUtil
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.data.worker.WorkScheduler
import errors.ErrorMessages
import resource.Resource
import resource.ResourceState

/** 分享 */
internal class ShareInfoHandler(private val owner: MineFragment) : (Resource<ShareInfo2>) -> Unit {
  override fun invoke(resource: Resource<ShareInfo2>) {
    with(owner) {
      when (resource.state) {
        is ResourceState.Loading -> loadingDialog.value.show()
        is ResourceState.Success -> {
          loadingDialog.value.dismiss()
          val shareInfo = resource.data
          // Null data only dismisses the dialog; no share dialog opens and no job is queued.
          shareInfo?.let { shareInfo ->
            ShareDialogFragment()
                .apply {
                  arguments =
                      bundleOf(
                          "title" to shareInfo.title,
                          "des" to shareInfo.content,
                          "img_url" to shareInfo.img,
                          "link" to shareInfo.link)
                }
                .show(childFragmentManager, "ShareDialogFragment")
            WorkScheduler.enqueueFinishBenefits()
            AnalyticsTracker.sensorsApi.apply {
            }
          }
        }
        is ResourceState.Error -> {
          loadingDialog.value.dismiss()
          // The toast text comes from ErrorMessages, built from the error state's message and
          // code.
          ToastUtil.show(
              context,
              ErrorMessages.errorText(
                  requireContext(), resource.state.message, resource.state.code))
        }
        else -> {}
      }
    }
  }
}
