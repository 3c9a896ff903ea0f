/*
 * Profile messages: either an error with a code and text, or a nickname-updated notice.
 */
package app.framework.common.ui.profile

sealed class ProfileEvent {
    class ErrorEvent(val code: Int, val message: String) : ProfileEvent()
    object NickUpdated : ProfileEvent()
}
