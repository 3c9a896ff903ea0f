/*
 * Turns a thrown error into a resolved code and description and pushes them as a Message onto the
 * view model's loginErrors stream.
 */
package app.framework.common.ui.login

import app.model.Message
import com.elritix.common.transform.toResolvedError

internal class EmailLoginErrorHandler(
    private val viewModel: SocialLoginViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.loginErrors.onNext(toResolvedError(e).let { Message(it.code, it.desc) })
    }
}
