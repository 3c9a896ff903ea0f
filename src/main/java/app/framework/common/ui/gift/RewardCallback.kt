/*
 * Receives reward count updates, optional messages and reward image URLs.
 */
package app.framework.common.ui.gift

interface RewardCallback {
    fun onCountUpdated(count: Int)
    fun onMessage(message: String?)
    fun onRewardUrl(imageUrl: String)
}
