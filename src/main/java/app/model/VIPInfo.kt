/*
 * Immutable VIP snapshot: open flag, expiry time, text and link strings, pause status, level and
 * auto-resume time.
 */
package app.model

data class VIPInfo(
    val isOpen: Boolean,
    val desc: String,
    val expiryTime: Long,
    val memberH5: String,
    val memberPrivilegeH5: String,
    val memberDesc: String,
    val vipPausedStatus: Int,
    val vipLevel: Int,
    val pausedAutoResumeTime: Long
)
