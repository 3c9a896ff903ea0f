/*
 * Wraps a resolved error code and description as an exception, with an optional extra code and
 * cause. Its message joins code and desc, so code -1 with desc "timeout" gives "-1: timeout".
 */
package com.elritix.common.exception

class ResolvedErrorException(
    val code: Int,
    val desc: String,
    val exCode: Int = 0,
    val throwable: Throwable? = null
) : Exception(desc, throwable) {

    /**
     * This overrides the desc passed to Exception, so message is never the bare description.
     */
    override val message: String
        get() = "$code: $desc"

    companion object {
        const val ERROR_NETWORK = -1
        const val ERROR_UNKNOWN = -2
        const val ERROR_BOOKSHELF_FULL = -3
        const val ERROR_JSON = -4
        const val ERROR_REFRESH = -5

        const val ERROR_NOT_SUBSCRIBE = 9008
        const val ERROR_LOGIN_REQUIRE = 5002
        const val ERROR_NO_COIN = 9006
        const val ERROR_LOGIN_EXPIRED = 1
        const val ERROR_CHAPTER_PREMIUM = -789

        const val ERROR_CHAPTER_NONEXISTS = 6003
    }
}
