package app.framework.common.ui.activitycenter

import android.support.v4.media.session.a_2
import androidx.activity.q_2
import io.reactivex.Single
import app.model.ActAllList
import resource.Resource
import resource.ResourceState

internal class ActivityCenterAddActionRequest(private val viewModel: ActivityCenterViewModel) {
    operator fun invoke(activityId: String): Single<Resource<ActAllList>> {
        return viewModel.repository.requestActOperationAll(activityId).map(ActivityCenterAddActionListMapper)
            .onErrorReturn {
                val code = a_2.o(it, "it", it)
                val desc = q_2.f(it, "desc")
                // Failures turn into an Error resource, so the Single never emits an error
                // downstream.
                Resource(ResourceState.Error(code, desc), null)
            }
    }
}
