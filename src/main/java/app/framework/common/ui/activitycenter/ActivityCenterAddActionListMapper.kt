/*
 * Turns a fetched ActAllList into a Resource: an empty list becomes Empty with no data, and any
 * other list becomes Success wrapping it.
 */
package app.framework.common.ui.activitycenter

import app.model.ActAllList
import resource.Resource
import resource.ResourceState

internal object ActivityCenterAddActionListMapper : (ActAllList) -> Resource<ActAllList> {
  override fun invoke(acts: ActAllList): Resource<ActAllList> {
    if (acts.list.isEmpty()) return Resource(ResourceState.Empty, null)
    return Resource(ResourceState.Success, acts)
  }
}
