/*
 * Fetches the full activity operation list for one activityId from the view model's repository and
 * maps it to Success or Empty. Any error becomes an Error state carrying the resolved code and
 * description, so repository errors reach subscribers as values rather than as a failed Single.
 */
package app.framework.common.ui.activitycenter

import com.elritix.common.transform.ResolvedErrors
import io.reactivex.Single
import app.model.ActAllList
import resource.Resource
import resource.ResourceState

internal class ActivityCenterAddActionRequest(private val viewModel: ActivityCenterViewModel) {
    operator fun invoke(activityId: String): Single<Resource<ActAllList>> {
        return viewModel.repository.requestActOperationAll(activityId).map(ActivityCenterAddActionListMapper)
            .onErrorReturn {
                val code = ResolvedErrors.code(it)
                val desc = ResolvedErrors.desc(it)
                Resource(ResourceState.Error(code, desc), null)
            }
    }
}
