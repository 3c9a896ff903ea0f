/*
 * Turns a failed avatar upload into an ErrorEvent on the view model's messageSubject, carrying the
 * code and description that toResolvedError extracts.
 */
package app.framework.common.ui.profile

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.transform.toResolvedError

class BindAvatarErrorHandler(private val viewModel: ProfileViewModel) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val resolved: ResolvedErrorException = toResolvedError(e)
        viewModel.messageSubject.onNext(ProfileEvent.ErrorEvent(resolved.code, resolved.desc))
    }
}
