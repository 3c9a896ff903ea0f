/*
 * Turns a failed nickname update into an ErrorEvent on messageSubject, using the code and
 * description that toResolvedError extracts from the throwable.
 */
package app.framework.common.ui.profile

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.transform.toResolvedError

class UpdateNickErrorHandler(private val viewModel: ProfileViewModel) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val resolved: ResolvedErrorException = toResolvedError(e)
        viewModel.messageSubject.onNext(ProfileEvent.ErrorEvent(resolved.code, resolved.desc))
    }
}
