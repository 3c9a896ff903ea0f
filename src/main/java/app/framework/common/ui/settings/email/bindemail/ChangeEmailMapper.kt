package app.framework.common.ui.settings.email.bindemail

import app.model.Message

internal class ChangeEmailMapper(private val viewModel: BindEmailViewModel) {
    /**
     * The Message is ignored; the result is whatever getUserInfo returns.
     */
    operator fun invoke(t: Message) = viewModel.userRepository.getUserInfo()
}
