package app.framework.common.ui.mine

import com.elritix.common.transform.toResolvedError

import resource.ComponentResource
import resource.ResourceState

/**
 * Maps any throwable through toResolvedError into an Error state carrying code and description,
 * with null data.
 */
internal class ShareInfoErrorConsumer(private val model: AccountCenterViewModel) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        val exception = toResolvedError(e)
        model.shareInfoSubject.onNext(
            ComponentResource(ResourceState.Error(exception.code, exception.desc), null)
        )
    }
}
