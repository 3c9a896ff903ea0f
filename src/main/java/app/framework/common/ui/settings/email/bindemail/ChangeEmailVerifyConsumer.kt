/*
 * Forwards the reset path's verification Message unchanged to verifyResultSubject.
 */
package app.framework.common.ui.settings.email.bindemail

import app.model.Message

internal class ChangeEmailVerifyConsumer(private val viewModel: BindEmailViewModel) :
    (Message) -> Unit {
    override fun invoke(message: Message) {
        viewModel.verifyResultSubject.onNext(message)
    }
}
