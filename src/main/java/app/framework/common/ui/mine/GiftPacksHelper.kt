package app.framework.common.ui.mine

/**
 * A gift packet waiting to be handled before the recharge page opens. handleHavePacket takes it:
 * true means one was pending, and the caller then leaves the recharge page closed.
 */
object GiftPacksHelper {
    @Volatile
    var havePacket = false

    fun handleHavePacket(): Boolean {
        val pending = havePacket
        havePacket = false
        return pending
    }
}
