/*
 * Handles subscription info. On success it opens a subscribe dialog wired to payment and cancel
 * callbacks. On failure it formats the error, shows it in the state view when the reader isn't
 * ready, and toasts it.
 */
package app.framework.common.ui.reader

import errors.ErrorMessages
import subscribe.SubscribeInfoResult
import device.ToastUtil

internal class SubscriptionInfoListener(private val fragment: ReaderFragment) :
    (SubscribeInfoResult) -> Unit {
    override fun invoke(result: SubscribeInfoResult) {
        when (result) {
            is SubscribeInfoResult.Success -> {
                val subscribeInfo = result.info
                val dialog = SubscribeDialog(fragment.requireContext())
                val sourceMark = fragment.bookId.toString()
                dialog.subscribeInfo = subscribeInfo
                dialog.sourceTag = sourceMark
                // Both callbacks get the fragment, and the payment callback also gets the same
                // info the dialog shows.
                dialog.listener = ReaderPaymentCallback(fragment, subscribeInfo)
                dialog.setOnCancelListener(ReaderCancelListener2(fragment))
                dialog.show()
            }
            is SubscribeInfoResult.Failure -> {
                val message = ErrorMessages.format(
                    fragment.requireContext(),
                    result.message,
                    result.code
                )
                // When isReady() is false, the state helper shows the message as an error state;
                // in either case loading stops and a toast shows.
                if (!fragment.isReady()) {
                    fragment.mStateHelper.showErrorDesc(message)
                    fragment.mStateHelper.showError()
                }
                fragment.setLoading(false)
                ToastUtil.show(fragment.requireContext(), message)
            }
        }
    }
}
