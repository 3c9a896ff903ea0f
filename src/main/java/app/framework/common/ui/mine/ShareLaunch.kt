package app.framework.common.ui.mine

import app.framework.common.ui.activitycenter.ConsumerAdapter
import app.framework.common.ui.bookdetail.TaggedConsumerAdapter
import group.deny.app.analytics.ExternalEventTracker
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import app.model.ShareInfo2
import resource.ComponentResource
import resource.ResourceState

class ShareLaunch(private val fragment: MineFragment) : Function0<Unit> {

  override fun invoke() {
    val model = fragment.mViewModel
    // Loading goes out first, so shareInfoSubject observers see it before Success or Error from the
    // request.
    model.shareInfoSubject.onNext(ComponentResource(ResourceState.Loading, null))
    // Request the share info; success and failure are both published to shareInfoSubject.
    val shareInfo = SingleDoOnError(
        SingleDoOnSuccess(
            model.profileRepo.getShareInfo(2, 0),
            TaggedConsumerAdapter(28) { info ->
              model.shareInfoSubject.onNext(ComponentResource(ResourceState.Success, info as ShareInfo2))
            },
        ),
        ConsumerAdapter(25) { error ->
          model.shareInfoSubject.onNext(ComponentResource(ResourceState.Error(error as Throwable), null))
        },
    ).subscribe()
    // The subscription is owned by the model's disposables, not by this short-lived callback.
    model.disposables.add(shareInfo)
    ExternalEventTracker.trackRating("mine")
  }
}
