package greedy

import androidx.work.impl.model.WorkSpec

/** Hands [workSpec] back to the greedy scheduler once its delay has passed. */
class DelayedStartRunnable(val delayScheduler: DelayedWorkScheduler, val workSpec: WorkSpec) : Runnable {
    override fun run() {
        delayScheduler.scheduler.schedule(workSpec)
    }
}
