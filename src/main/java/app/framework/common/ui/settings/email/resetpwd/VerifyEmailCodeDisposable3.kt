package app.framework.common.ui.settings.email.resetpwd

import app.model.Message

/**
 * Ignores the message; returns whatever getUserInfo gives back.
 */
class VerifyEmailCodeDisposable3(private val model: ResetPwdViewModel) {
    operator fun invoke(it: Message) = model.userRepository.getUserInfo()

}
