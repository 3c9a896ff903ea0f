/*
 * Error callback that resolves a Throwable into code and description and sends them as a Message
 * through errorSubject.
 */
package app.framework.common.ui.settings.email.resetpwd

import com.elritix.common.transform.toResolvedError
import app.model.Message

class VerifyEmailCodeDisposable2(private val model: ResetPwdViewModel) {
    operator fun invoke(it: Throwable) {
        model.errorSubject.onNext(
            Message(
                toResolvedError(it).code,
                toResolvedError(it).desc
            )
        )
    }

}
