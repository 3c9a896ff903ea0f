package app.framework.common.ui.main

import app.model.AppVersionNew
import resource.ComponentResource
import resource.ResourceState

// Wraps a loaded app version as a successful resource.
internal object AppVersionResourceMapper : (AppVersionNew) -> ComponentResource<AppVersionNew> {
    /**
     * Every mapped version is marked Success, so this mapper never produces a failed resource.
     */
    override fun invoke(version: AppVersionNew): ComponentResource<AppVersionNew> {
        return ComponentResource(ResourceState.Success, version)
    }
}
