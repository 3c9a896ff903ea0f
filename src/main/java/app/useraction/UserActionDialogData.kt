/*
 * Holds the popups keyed by name, an expiry time and a counter.
 */
package app.useraction

data class UserActionDialogData(
    val expireTime:Long,
    val pops: MutableMap<String, UserActionPop>
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var counter:Int = 0
}
