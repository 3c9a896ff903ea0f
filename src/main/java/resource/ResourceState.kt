package resource

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.transform.toResolvedError

/**
 * The load state of a screen part: idle, loading, one of the result states, or an error with the
 * server's code and description.
 */
sealed class ResourceState {
    object IdleState : ResourceState()
    object IdleEmpty : ResourceState()
    object Loading : ResourceState()
    object Success : ResourceState()

    /** The request returned no (further) items. */
    object Empty : ResourceState()

    /** There is nothing to show at all: the empty view is shown. */
    object EmptyStatus : ResourceState()
    object NoMore : ResourceState()

    data class Error(val code: Int = ResolvedErrorException.ERROR_UNKNOWN, val desc: String = "") : ResourceState() {
        /** Resolves the throwable to the code and description the server (or the network) gave. */
        constructor(throwable: Throwable) : this(toResolvedError(throwable))

        private constructor(error: ResolvedErrorException) : this(error.code, error.desc)

        val message: String
            get() = desc

        val isNetworkError: Boolean
            get() = code == ResolvedErrorException.ERROR_NETWORK
    }
}
