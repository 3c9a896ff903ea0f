package app.framework.common.ui.settings.email.resetpwd

import errors.ErrorParser
import app.model.Message

/**
 * Forwards a failure to errorSubject as a Message of parsed code and description.
 */
class SetEmailPassDisposable2(private val model: ResetPwdViewModel) {
    operator fun invoke(it: Throwable) {
        model.errorSubject.onNext(
            Message(
                ErrorParser.parse(it).code,
                ErrorParser.parse(it).desc
            )
        )
    }

}
