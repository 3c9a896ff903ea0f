package app.framework.common

import com.elritix.common.transform.toResolvedError

/**
 * The code and description a failure resolves to (see toResolvedError): the server's for an HTTP
 * error, -1 for a failed connection, else -2 or -4 with the failure's message.
 */
object ErrorHelper {
    @JvmStatic
    fun code(throwable: Throwable): Int = toResolvedError(throwable).code

    @JvmStatic
    fun desc(throwable: Throwable): String = toResolvedError(throwable).desc
}

fun Throwable.code(): Int = ErrorHelper.code(this)

fun Throwable.desc(): String = ErrorHelper.desc(this)

fun Throwable.errorCode(): Int = ErrorHelper.code(this)

fun Throwable.errorDesc(): String = ErrorHelper.desc(this)
