package greedy

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.work.WorkInfo
import androidx.work.b_2
import androidx.work.impl.e_2
import androidx.work.impl.f0
import androidx.work.impl.t_2
import androidx.work.impl.w_2
import androidx.work.l_2
import constraints.ConstraintListener
import constraints.ConstraintTracker
import executor.TaskExecutor
import model.WorkGenerationalId
import model.WorkSpec
import model.WorkSpecIds
import utils.ProcessUtils

/**
 * A Scheduler which schedules [androidx.work.WorkRequest]s in memory.
 */
class GreedyScheduler(
    context: Context,
    configuration: b_2,
    taskExecutor: TaskExecutor,
    processor: f0
) : t_2, ConstraintListener, e_2 {

    /**
     * Makes processor.f.a(this) run at most once.
     */
    var registered = false

    // Cached result of the process check, computed once.
    var schedulingAllowed: Boolean? = null
    val scheduledSpecs = HashSet<WorkSpec>()
    val tokens = w_2()
    val context: Context = context
    val processor: f0 = processor
    val constraintTracker: ConstraintTracker = ConstraintTracker(taskExecutor, this)
    val delayScheduler: DelayedWorkScheduler? = DelayedWorkScheduler(this, configuration.e)
    val lock: Any = Any()

    /**
     * Enqueued work with a future run time is posted for later. Due work with constraints goes to
     * the tracker. Due work without constraints starts at once. Work in any other state is
     * skipped.
     */
    override fun a(vararg workSpecs: WorkSpec) {
        // The process check runs once and is cached. When it fails, nothing is scheduled.
        if (schedulingAllowed == null) {
            val configuration = processor.b
            schedulingAllowed = ProcessUtils.isDefaultProcess(context, configuration)
        }
        if (schedulingAllowed != true) {
            l_2.a()
            return
        }
        if (!registered) {
            processor.f.a(this)
            registered = true
        }

        // Keep track of the list of new WorkSpecs whose constraints need to be tracked.
        val constrainedWorkSpecs = HashSet<WorkSpec>()
        // Keep track of all the workSpecIds being scheduled.
        val constrainedWorkSpecIds = HashSet<String>()
        for (workSpec in workSpecs) {
            val id = WorkSpecIds.generationalId(workSpec)
            if (tokens.a(id)) {
                // If this WorkSpec is already tracked, it has already been handled.
                continue
            }

            val nextRunTime = workSpec.calculateNextRunTime()
            val currentTimeMillis = System.currentTimeMillis()
            if (workSpec.state === WorkInfo.State.ENQUEUED) {
                if (currentTimeMillis < nextRunTime) {
                    // Future work: replace any pending runnable and post a new one for the delay.
                    if (delayScheduler != null) {
                        val runnables = delayScheduler.runnables
                        // Removing any pending runnable for the same id first keeps only one
                        // callback posted per spec.
                        val runnable = runnables.remove(workSpec.id) as Runnable?
                        val runnableScheduler = delayScheduler.runnableScheduler
                        if (runnable != null) {
                            runnableScheduler.a.removeCallbacks(runnable)
                        }
                        val delayedRunnable = DelayedStartRunnable(delayScheduler, workSpec)
                        runnables[workSpec.id] = delayedRunnable
                        val now = System.currentTimeMillis()
                        // Delay uses a fresh clock reading. Example: next run at 10 000 ms, now 9
                        // 200 ms, posted with an 800 ms delay.
                        val delay = workSpec.calculateNextRunTime() - now
                        runnableScheduler.a.postDelayed(delayedRunnable, delay)
                    }
                } else if (workSpec.hasConstraints()) {
                    // Specs matching this check, or the API 24+ check below, are logged and not
                    // tracked.
                    if (workSpec.constraints.c) {
                        l_2.a()
                        workSpec.toString()
                    } else if (Build.VERSION.SDK_INT >= 24 && workSpec.constraints.h.isNotEmpty()) {
                        l_2.a()
                        workSpec.toString()
                    } else {
                        constrainedWorkSpecs.add(workSpec)
                        constrainedWorkSpecIds.add(workSpec.id)
                    }
                } else {
                    // Give WorkSpec an initial token.
                    if (!tokens.a(WorkSpecIds.generationalId(workSpec))) {
                        l_2.a()
                        val token = tokens.d(WorkSpecIds.generationalId(workSpec))
                        processor.j(token, null)
                    }
                }
            }
        }

        // scheduledSpecs is shared with b(), so both change it under this lock.
        synchronized(lock) {
            // With nothing new to track, the tracker is left as it was.
            if (constrainedWorkSpecs.isNotEmpty()) {
                TextUtils.join(",", constrainedWorkSpecIds)
                l_2.a()
                scheduledSpecs.addAll(constrainedWorkSpecs)
                // The tracker receives every tracked spec, not just the new ones, since replace
                // swaps the whole set.
                constraintTracker.replace(scheduledSpecs)
            }
        }
    }

    /**
     * Cancels work in progress.
     *
     * @param workSpecId The WorkSpec identifier
     */
    override fun d(workSpecId: String) {
        // Cancels both the delayed start and every token held for this id.
        if (schedulingAllowed == null) {
            val configuration = processor.b
            schedulingAllowed = ProcessUtils.isDefaultProcess(context, configuration)
        }
        if (schedulingAllowed != true) {
            l_2.a()
            return
        }
        if (!registered) {
            processor.f.a(this)
            registered = true
        }
        l_2.a()
        if (delayScheduler != null) {
            val runnable = delayScheduler.runnables.remove(workSpecId) as Runnable?
            if (runnable != null) {
                delayScheduler.runnableScheduler.a.removeCallbacks(runnable)
            }
        }

        // Remove tokens for this WorkSpec.
        val tokenList = tokens.c(workSpecId)
        for (token in tokenList) {
            processor.k(token)
        }
    }

    override fun c(): Boolean {
        return false
    }

    /**
     * Specs with no token are ignored.
     */
    override fun stopWorkSpecs(workSpecs: ArrayList<WorkSpec>) {
        for (workSpec in workSpecs) {
            val id = WorkSpecIds.generationalId(workSpec)
            l_2.a()
            id.toString()
            val token = tokens.b(id)
            if (token != null) {
                processor.k(token)
            }
        }
    }

    /**
     * Specs that already hold a token are not started again on a repeated constraint callback.
     */
    override fun startWorkSpecs(workSpecs: List<WorkSpec>) {
        for (workSpec in workSpecs) {
            val workSpecId = WorkSpecIds.generationalId(workSpec)

            // Run startWork() with a token for this WorkSpec.
            if (!tokens.a(workSpecId)) {
                l_2.a()
                workSpecId.toString()
                val token = tokens.d(workSpecId)
                processor.j(token, null)
            }
        }
    }

    override fun b(id: WorkGenerationalId, needsReschedule: Boolean) {
        tokens.b(id)
        synchronized(lock) {
            // Stops after the first match, because going on with the loop after remove on this
            // HashSet would throw ConcurrentModificationException.
            for (workSpec in scheduledSpecs) {
                if (WorkSpecIds.generationalId(workSpec) == id) {
                    // Remove the WorkSpec from scheduledWork.
                    l_2.a()
                    id.toString()
                    scheduledSpecs.remove(workSpec)
                    constraintTracker.replace(scheduledSpecs)
                    break
                }
            }
        }
    }

    companion object {
        init {
            l_2.b("GreedyScheduler")
        }
    }
}
