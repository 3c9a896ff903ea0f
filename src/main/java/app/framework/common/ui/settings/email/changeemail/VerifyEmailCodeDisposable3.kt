package app.framework.common.ui.settings.email.changeemail

import app.model.Message
import app.model.User
import io.reactivex.SingleSource

internal class VerifyEmailCodeDisposable3(private val viewModel: ChangeEmailViewModel) :
    (Message) -> SingleSource<out User> {

    /**
     * The message itself is ignored. Its arrival only triggers reloading the user info.
     */
    override fun invoke(it: Message): SingleSource<out User> {
        return viewModel.userRepository.getUserInfo()
    }

}
