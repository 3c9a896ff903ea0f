/*
 * Forwards each motion menu list it is invoked with into the view model's motionMenuSubject.
 */
package app.framework.common.ui.mine

import app.model.MotionMenu

internal class MotionMenuConsumer(
    private val model: AccountCenterViewModel
) : Function1<List<MotionMenu>, Unit> {
    override fun invoke(list: List<MotionMenu>) {
        model.motionMenuSubject.onNext(list)
    }
}
