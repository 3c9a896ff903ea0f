package android.support.v4.media.session

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.common.transform.toResolvedError
import io.reactivex.Single

/**
 * Small static helpers the app calls under this name: the error code of a throwable, and a
 * request whose errors come out resolved.
 */
object a_2 {
    /** The code of [e] once resolved (see toResolvedError); [name] names the checked value. */
    @JvmStatic
    fun o(e: Throwable, name: String, t: Throwable): Int = code(t)

    /** The same as [o]. */
    @JvmStatic
    fun d(e: Throwable, name: String, t: Throwable): Int = code(t)

    /** [single] with any error turned into a ResolvedErrorException. */
    @JvmStatic
    fun <T : Any> g(single: Single<T>): Single<T> = single.compose(SingleErrorResolver<T>())

    private fun code(t: Throwable): Int =
        (t as? ResolvedErrorException ?: toResolvedError(t)).code
}
