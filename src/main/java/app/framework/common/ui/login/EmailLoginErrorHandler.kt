package app.framework.common.ui.login

import app.model.Message
import wd.ErrorParser

internal class EmailLoginErrorHandler(
    private val viewModel: SocialLoginViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Publishes any throwable as a Message built from the parsed code and description.
        viewModel.loginErrors.onNext(ErrorParser.parse(e).let { Message(it.code, it.desc) })
    }
}
