/*
 * Same as VerifyEmailCodeDisposable1: forwards the received Message to the view model's
 * verifyCodeSubject.
 */
package app.framework.common.ui.settings.email.resetpwd

import app.model.Message

class VerifyEmailCodeFromChangEmailDisposable1(private val model: ResetPwdViewModel) {
    operator fun invoke(it: Message) {
        model.verifyCodeSubject.onNext(it)
    }

}
