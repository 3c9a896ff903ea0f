package group.deny.snsauth.otherlogins

/**
 * The Twitter credentials as the token map AuthCallbackResult.Success carries.
 */
object TwitterToken {
    fun createToken(token: String, secret: String): Map<String, String> =
        mapOf("token" to token, "secret" to secret)
}
