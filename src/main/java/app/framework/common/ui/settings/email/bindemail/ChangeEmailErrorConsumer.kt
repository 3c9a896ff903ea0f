/*
 * Turns a failure into a Message of the resolved error's code and description and pushes it to
 * errorSubject.
 */
package app.framework.common.ui.settings.email.bindemail

import com.elritix.common.transform.toResolvedError
import app.model.Message

internal class ChangeEmailErrorConsumer(private val viewModel: BindEmailViewModel) :
    (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.errorSubject.onNext(Message(toResolvedError(t).code, toResolvedError(t).desc))
    }
}
