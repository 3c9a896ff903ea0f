package com.elritix.common.transform

import com.elritix.common.exception.ResolvedErrorException
import io.reactivex.Single

/**
 * The code and description of a throwable once resolved (see toResolvedError; one already
 * resolved is read as it is), and a request whose errors come out resolved.
 */
object ResolvedErrors {
    /** The code of [t] once resolved. */
    @JvmStatic
    fun code(t: Throwable): Int = resolved(t).code

    /** The description of [t] once resolved. */
    @JvmStatic
    fun desc(t: Throwable): String = resolved(t).desc

    /** [single] with any error turned into a ResolvedErrorException. */
    @JvmStatic
    fun <T : Any> resolving(single: Single<T>): Single<T> = single.compose(SingleErrorResolver<T>())

    private fun resolved(t: Throwable): ResolvedErrorException =
        t as? ResolvedErrorException ?: toResolvedError(t)
}
