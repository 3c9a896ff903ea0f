/*
 * Supplies a new MineFragment.MotionMenuAdapter each time it is invoked.
 */
package app.framework.common.ui.mine

internal class MotionMenuDownAdapterProvider:() ->MineFragment.MotionMenuAdapter{
    override fun invoke(): MineFragment.MotionMenuAdapter {
        return MineFragment.MotionMenuAdapter()
    }
}
