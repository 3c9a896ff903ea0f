package app.framework.common.ui.mine

import app.framework.common.ui.activitycenter.ConsumerAdapter
import app.framework.common.ui.bookdetail.TaggedConsumerAdapter
import group.deny.app.analytics.ExternalEventTracker
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import resource.Resource
import resource.ResourceState

class ShareLaunch(private val fragment: MineFragment) : Function0<Unit> {

  override fun invoke() {
    val model = fragment.accountCenterViewModel
    // Loading goes out first, so shareState observers see it before Success or Error from the
    // request.
    model.shareState.onNext(Resource(ResourceState.Loading, null))
    // Request the share info; success and failure are both published to shareState.
    val shareInfo = SingleDoOnError(
        SingleDoOnSuccess(
            model.repository.fetchShareInfo(2, 0),
            TaggedConsumerAdapter(28) { info ->
              model.shareState.onNext(Resource(ResourceState.Success, info))
            },
        ),
        ConsumerAdapter(25) { error ->
          model.shareState.onNext(Resource(ResourceState.Error(error), null))
        },
    ).i()
    // The subscription is owned by the model's disposables, not by this short-lived callback.
    model.disposables.add(shareInfo)
    ExternalEventTracker.trackRating("mine")
  }
}
