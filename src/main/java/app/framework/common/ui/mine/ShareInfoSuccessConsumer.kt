/*
 * Wraps each share info it receives in a Success ComponentResource and publishes it to the view
 * model's shareInfoSubject.
 */
package app.framework.common.ui.mine

import app.model.ShareInfo2

import resource.ComponentResource
import resource.ResourceState

internal class ShareInfoSuccessConsumer(private val model: AccountCenterViewModel) : Function1<ShareInfo2, Unit> {
    override fun invoke(shareInfo: ShareInfo2) {
        model.shareInfoSubject.onNext(ComponentResource(ResourceState.Success, shareInfo))
    }
}
