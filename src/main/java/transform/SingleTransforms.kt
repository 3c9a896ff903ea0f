package transform

import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Single

object SingleTransforms {
    /**
     * Passes the request's errors through SingleErrorResolver. expression names the call for the
     * message of a null request.
     */
    @JvmStatic
    fun <T> resolveErrors(single: Single<T>?, expression: String): Single<T> =
        requireNotNull(single) { expression }.compose(SingleErrorResolver())
}
