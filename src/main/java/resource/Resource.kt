package resource

/**
 * A value with the state of the request that gave it; data is null unless the state says so.
 */
data class Resource<T>(val state: ResourceState, val data: T? = null) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(ResourceState.Success, data)

        fun <T> error(throwable: Throwable): Resource<T> = Resource(ResourceState.Error(throwable), null)
    }
}

/** The same holder under the name the view models use. */
typealias ComponentResource<T> = Resource<T>
