package app.framework.common.ui.reader

import app.framework.common.code
import app.framework.common.desc
import io.reactivex.Single
import resource.ComponentResource
import resource.ResourceState

/** A result as a resource: Success with the value, or Error with the failure's code and text. */
internal fun <T : Any> Single<T>.toComponentResource(): Single<ComponentResource<T>> =
    map { ComponentResource(ResourceState.Success, it) }
        .onErrorReturn { ComponentResource(ResourceState.Error(it.code(), it.desc()), null) }
