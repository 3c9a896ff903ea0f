/*
 * Resolves a verification error with toResolvedError and emits its code and description as a
 * Message on errorSubject.
 */
package app.framework.common.ui.settings.email.changeemail

import app.model.Message
import com.elritix.common.transform.toResolvedError

internal class VerifyEmailCodeDisposable2(private val viewModel: ChangeEmailViewModel) :
    (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.errorSubject.onNext(Message(toResolvedError(error).code, toResolvedError(error).desc))
    }

}
