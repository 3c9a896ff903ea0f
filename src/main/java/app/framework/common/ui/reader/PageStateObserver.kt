/*
 * Maps the reader page's resource state to the UI. Idle shows loading, empty hides progress and
 * may ask whether to add the book to the library, and errors show a login dialog, a reload dialog
 * or a toast depending on the code. pendingAddToLibrary is cleared after every state, so the add
 * prompt is only considered for the state that follows the request.
 */
package app.framework.common.ui.reader

import androidx.appcompat.app.AlertDialog
import app.framework.common.ui.login.DialogClickListener
import app.framework.common.ui.settings.CommonTwoDialog
import com.fingerread.app.R
import device.ToastUtil
import errors.ErrorMessages
import resource.ResourceState

/**
 * 页面状态观察者
 */
internal class PageStateObserver(
    private val fragment: ReaderFragment
) : (ResourceState) -> Unit {
    override fun invoke(resourceState: ResourceState) {
        when (resourceState) {
            is ResourceState.IdleState -> fragment.mStateHelper.showLoading()
            is ResourceState.Empty -> {
                fragment.showProgress(false)
                // 退出阅读页 未添加弹框
                if (fragment.pendingAddToLibrary && !fragment.addToLibraryShown) {
                    fragment.addToLibraryShown = true
                    if (!fragment.viewModel.hasBookExtension) {// 不在书架中
                        CommonTwoDialog
                            .newInstance(
                                null,
                                fragment.getString(R.string.dialog_message_exit),
                                fragment.getString(R.string.no),
                                fragment.getString(R.string.add),
                                49
                            ).apply {
                                onCancel = AddToLibraryDialogCancelListener(fragment)
                            }.show(fragment.childFragmentManager, "AddToLibraryDialog")
                    }
                }
            }
            is ResourceState.Error -> {
                val code = resourceState.code
                val errorMsg = resourceState.message
                when (code) {
                    // Code 5002 switches the page to its error state and offers sign-in through
                    // the login-expired dialog.
                    5002 -> {
                        fragment.mStateHelper.showError()
                        AlertDialog
                            .Builder(fragment.requireContext())
                            .setMessage(fragment.getString(R.string.dialog_title_login_expired))
                            .setPositiveButton(R.string.text_sign_in, DialogClickListener(fragment, 1))
                            .setNegativeButton(fragment.getString(R.string.cancel), null)
                            .create()
                            .show()
                    }
                    6003 -> {
                        // Code 6003 shows the returned message with cancel, confirm-to-reload and
                        // dismiss handlers, and leaves the page state unchanged.
                        AlertDialog.Builder(fragment.requireContext()).apply {
                            setMessage(errorMsg)
                            setNegativeButton(fragment.getString(R.string.cancel), ReaderDialogClickListener(fragment, 0))
                            setPositiveButton(fragment.getString(R.string.confirm), ReaderReloadDialogClickListener(fragment))
                            setOnCancelListener(ReaderCancelListener(fragment))
                            create().show()
                        }
                    }
                    else -> {
                        fragment.showProgress(false)
                        // The error view replaces the page only when the reader is not ready yet;
                        // otherwise the current content stays and just the toast appears.
                        if (!fragment.isReady()) {
                            fragment.mStateHelper.showError()
                        }
                        ToastUtil.show(
                            fragment.requireContext(), ErrorMessages.getMessage(
                                fragment.requireContext(), errorMsg, resourceState.code
                            )
                        )
                    }
                }
            }
            else -> {}
        }
        fragment.pendingAddToLibrary = false
    }
}
