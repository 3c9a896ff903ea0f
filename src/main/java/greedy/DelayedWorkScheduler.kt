package greedy

import androidx.work.RunnableScheduler

/**
 * Holds the delayed starts of [scheduler]: one posted [DelayedStartRunnable] per WorkSpec id in
 * [runnables], posted and cancelled through [runnableScheduler].
 */
class DelayedWorkScheduler(val scheduler: GreedyScheduler, val runnableScheduler: RunnableScheduler) {
    val runnables = HashMap<String, Runnable>()
}
