package app.framework.common.ui.settings.email.changeemail

import app.model.Message
import app.model.User
import ie.x_2

internal class VerifyEmailCodeDisposable3(private val viewModel: ChangeEmailViewModel) :
    (Message) -> x_2<out User> {

    /**
     * The message itself is ignored. Its arrival only triggers clearing offline user data.
     */
    override fun invoke(it: Message): x_2<out User> {
        return viewModel.userRepository.clearOfflineData()
    }

}
