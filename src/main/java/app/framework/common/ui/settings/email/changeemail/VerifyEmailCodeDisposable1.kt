/*
 * Forwards a successful verification Message to the view model's verifyCodeSubject.
 */
package app.framework.common.ui.settings.email.changeemail

import app.model.Message

internal class VerifyEmailCodeDisposable1(private val viewModel: ChangeEmailViewModel) :
    (Message) -> Unit {

    override fun invoke(result: Message) {
        viewModel.verifyCodeSubject.onNext(result)
    }

}
