/*
 * Each invocation emits true on the model's animTimerSubject.
 */
package app.framework.common.ui.rewards

private class AnimTimerAction(private val model: MissionViewModel) : Function1<Long, Unit> {
    override fun invoke(p1: Long) {
        model.animTimerSubject.onNext(true)
    }
}
