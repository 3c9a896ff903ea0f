package group.deny.snsauth

/**
 * The outcome of one authorization: the token on success, else the service's code.
 */
sealed class AuthCallbackResult {
    abstract val authType: AuthType

    data class Success(val token: Map<String, String>, override val authType: AuthType) : AuthCallbackResult()

    data class Cancelled(val code: Int, override val authType: AuthType) : AuthCallbackResult()

    data class ErrorResult(val code: Int, override val authType: AuthType) : AuthCallbackResult()
}
