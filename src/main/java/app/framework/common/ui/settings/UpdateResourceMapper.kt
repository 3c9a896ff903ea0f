/*
 * Wraps a fetched AppVersionNew in a Success Resource, the type that UpdateResourceConsumer
 * accepts and passes on to updateSubject.
 */
package app.framework.common.ui.settings

import app.model.AppVersionNew
import resource.Resource
import resource.ResourceState

private object UpdateResourceMapper : (AppVersionNew) -> Resource<AppVersionNew> {
    override fun invoke(version: AppVersionNew): Resource<AppVersionNew> = Resource(ResourceState.Success, version)
}
