package app.framework.common.ui.profile.nickname

import app.framework.common.ui.profile.ProfileEvent
import com.elritix.common.transform.toResolvedError
import io.reactivex.CompletableSource

class UpdateNickFunction(val thiz: NickViewModel) : (String) -> CompletableSource {
    override fun invoke(it: String): CompletableSource {
        // doOnError must precede onErrorComplete, or no ErrorEvent is emitted. NickUpdated fires
        // only on success.
        return thiz.userRepository.updateUserNick(it)
                .doOnComplete { thiz.actionSubject.onNext(ProfileEvent.NickUpdated) }
                .doOnError { error ->
                    toResolvedError(error).let { thiz.actionSubject.onNext(ProfileEvent.ErrorEvent(it.code, it.desc)) }
                }
                .onErrorComplete()
    }
}
