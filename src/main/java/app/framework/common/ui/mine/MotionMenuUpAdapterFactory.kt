/*
 * Serves as a factory function that returns a fresh MotionMenuAdapter on each call.
 */
package app.framework.common.ui.mine

object MotionMenuUpAdapterFactory : () -> MineFragment.MotionMenuAdapter {

    override fun invoke(): MineFragment.MotionMenuAdapter {
        return MineFragment.MotionMenuAdapter()
    }
}
