/*
 * Error callback for setEmailPass: resolves the Throwable into a code and description and
 * publishes them as a Message on errorSubject.
 */
package app.framework.common.ui.settings.email.resetpwd

import com.elritix.common.transform.toResolvedError
import app.model.Message

class SetEmailPassDisposable2(private val model: ResetPwdViewModel) {
    operator fun invoke(it: Throwable) {
        model.errorSubject.onNext(
            Message(
                toResolvedError(it).code,
                toResolvedError(it).desc
            )
        )
    }

}
