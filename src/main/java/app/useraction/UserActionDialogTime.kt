/*
 * Pairs a popup id with its show time.
 */
package app.useraction

data class UserActionDialogTime(val id:Int,val showTime:Int) {
}
