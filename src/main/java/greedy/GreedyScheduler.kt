/*
 * Runs WorkManager WorkSpecs from memory, and only in the default process. schedule sorts each
 * enqueued spec: future work is posted as a DelayedStartRunnable, supported constrained work goes
 * into scheduledSpecs for the constraint tracker, and unconstrained work starts at once through
 * Processor with a StartStopToken. The tracker calls onAllConstraintsMet and
 * onAllConstraintsNotMet to start or stop work. Processor calls onExecuted when work finishes,
 * which drops the token and stops tracking the spec. The tokens set marks generational ids already
 * started, so repeat requests are skipped. The process check and listener registration happen
 * lazily on the first schedule or cancel.
 */
package greedy

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.work.WorkInfo
import androidx.work.Configuration
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.StartStopTokens
import androidx.work.Logger
import androidx.work.impl.constraints.WorkConstraintsCallback
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.isDefaultProcess

/**
 * A Scheduler which schedules [androidx.work.WorkRequest]s in memory.
 */
class GreedyScheduler(
    context: Context,
    configuration: Configuration,
    taskExecutor: TaskExecutor,
    processor: Processor
) : Scheduler, WorkConstraintsCallback, ExecutionListener {

    /**
     * Makes processor.addExecutionListener(this) run at most once.
     */
    var registered = false

    // Cached result of the process check, computed once.
    var schedulingAllowed: Boolean? = null
    /**
     * Specs whose constraints are being tracked; it is guarded by lock, and every change is
     * followed by replace so the tracker watches exactly this set.
     */
    val scheduledSpecs = HashSet<WorkSpec>()
    /**
     * Holds one token per started generational id; an entry exists from start until execution ends
     * or the work is stopped.
     */
    val tokens = StartStopTokens()
    val context: Context = context
    val processor: Processor = processor
    /**
     * The tracker reports constraint changes back to this object through WorkConstraintsCallback.
     */
    val constraintTracker: WorkConstraintsTrackerImpl = WorkConstraintsTrackerImpl(Trackers(context, taskExecutor), this)
    val delayScheduler: DelayedWorkScheduler? = DelayedWorkScheduler(this, configuration.runnableScheduler)
    val configuration: Configuration = configuration
    /**
     * Guards scheduledSpecs and the tracker replace calls made from schedule and onExecuted.
     */
    val lock: Any = Any()

    override fun schedule(vararg workSpecs: WorkSpec) {
        // Computed once and cached; outside the default process, both schedule and cancel return
        // without doing anything.
        if (schedulingAllowed == null) {
            val configuration = this.configuration
            schedulingAllowed = isDefaultProcess(context, configuration)
        }
        if (schedulingAllowed != true) {
            Logger.get()
            return
        }
        // Registration waits until the first allowed call, so onExecuted callbacks start arriving
        // only from then on.
        if (!registered) {
            processor.addExecutionListener(this)
            registered = true
        }

        // Keep track of the list of new WorkSpecs whose constraints need to be tracked.
        val constrainedWorkSpecs = HashSet<WorkSpec>()
        // Keep track of all the workSpecIds being scheduled.
        val constrainedWorkSpecIds = HashSet<String>()
        for (workSpec in workSpecs) {
            val id = workSpec.generationalId()
            // A started id is skipped; a newer generation of the same spec has a different id and
            // goes on.
            if (tokens.contains(id)) {
                // If this WorkSpec is already tracked, it has already been handled.
                continue
            }

            val nextRunTime = workSpec.calculateNextRunTime()
            val currentTimeMillis = System.currentTimeMillis()
            // Specs in any state other than ENQUEUED are ignored.
            if (workSpec.state === WorkInfo.State.ENQUEUED) {
                if (currentTimeMillis < nextRunTime) {
                    // Future work: replace any pending runnable and post a new one for the delay.
                    if (delayScheduler != null) {
                        val runnables = delayScheduler.runnables
                        // Runnables are keyed by the string id without the generation, so
                        // rescheduling any generation replaces the pending runnable.
                        val runnable = runnables.remove(workSpec.id)
                        val runnableScheduler = delayScheduler.runnableScheduler
                        if (runnable != null) {
                            runnableScheduler.cancel(runnable)
                        }
                        val delayedRunnable = DelayedStartRunnable(delayScheduler, workSpec)
                        runnables[workSpec.id] = delayedRunnable
                        val now = System.currentTimeMillis()
                        // The delay is recomputed from a fresh clock; a next run at now+5000 gives
                        // a delay of 5000 ms.
                        val delay = workSpec.calculateNextRunTime() - now
                        runnableScheduler.scheduleWithDelay(delay, delayedRunnable)
                    }
                } else if (workSpec.hasConstraints()) {
                    // Specs that require device idle, or that have content URI triggers on API
                    // 24+, are neither tracked nor started here.
                    if (workSpec.constraints.requiresDeviceIdle()) {
                        Logger.get()
                        workSpec.toString()
                    } else if (Build.VERSION.SDK_INT >= 24 && workSpec.constraints.contentUriTriggers.isNotEmpty()) {
                        Logger.get()
                        workSpec.toString()
                    } else {
                        // Collected here and registered with the tracker in a single replace after
                        // the loop.
                        constrainedWorkSpecs.add(workSpec)
                        constrainedWorkSpecIds.add(workSpec.id)
                    }
                } else {
                    // Give WorkSpec an initial token.
                    if (!tokens.contains(workSpec.generationalId())) {
                        Logger.get()
                        // tokenFor stores the token, so later schedule or onAllConstraintsMet
                        // calls skip this id.
                        val token = tokens.tokenFor(workSpec.generationalId())
                        processor.startWork(token, null)
                    }
                }
            }
        }

        synchronized(lock) {
            if (constrainedWorkSpecs.isNotEmpty()) {
                TextUtils.join(",", constrainedWorkSpecIds)
                Logger.get()
                // The HashSet removes duplicate specs, and replace receives the whole set rather
                // than only the new specs.
                scheduledSpecs.addAll(constrainedWorkSpecs)
                constraintTracker.replace(scheduledSpecs)
            }
        }
    }

    /**
     * Cancels work in progress.
     *
     * @param workSpecId The WorkSpec identifier
     */
    override fun cancel(workSpecId: String) {
        if (schedulingAllowed == null) {
            val configuration = this.configuration
            schedulingAllowed = isDefaultProcess(context, configuration)
        }
        if (schedulingAllowed != true) {
            Logger.get()
            return
        }
        if (!registered) {
            processor.addExecutionListener(this)
            registered = true
        }
        Logger.get()
        if (delayScheduler != null) {
            // Any pending delayed start is cancelled by its string id.
            val runnable = delayScheduler.runnables.remove(workSpecId)
            if (runnable != null) {
                delayScheduler.runnableScheduler.cancel(runnable)
            }
        }

        // Remove tokens for this WorkSpec.
        val tokenList = tokens.remove(workSpecId)
        for (token in tokenList) {
            processor.stopWork(token)
        }
    }

    /**
     * Reports no limit on scheduling slots.
     */
    override fun hasLimitedSchedulingSlots(): Boolean {
        return false
    }

    /**
     * Only the token is removed; the spec stays in scheduledSpecs, so it starts again when its
     * constraints are next met.
     */
    override fun onAllConstraintsNotMet(workSpecs: List<WorkSpec>) {
        for (workSpec in workSpecs) {
            val id = workSpec.generationalId()
            Logger.get()
            id.toString()
            val token = tokens.remove(id)
            // With no token, the work never started and there is nothing to stop.
            if (token != null) {
                processor.stopWork(token)
            }
        }
    }

    override fun onAllConstraintsMet(workSpecs: List<WorkSpec>) {
        for (workSpec in workSpecs) {
            val workSpecId = workSpec.generationalId()

            // Run startWork() with a token for this WorkSpec.
            if (!tokens.contains(workSpecId)) {
                Logger.get()
                workSpecId.toString()
                val token = tokens.tokenFor(workSpecId)
                processor.startWork(token, null)
            }
        }
    }

    override fun onExecuted(id: WorkGenerationalId, needsReschedule: Boolean) {
        // The token is dropped first, so a later schedule of the same id is not skipped.
        tokens.remove(id)
        synchronized(lock) {
            // At most one spec is removed; the break avoids a ConcurrentModificationException,
            // which the next iteration would raise after removing from the set.
            for (workSpec in scheduledSpecs) {
                if (workSpec.generationalId() == id) {
                    // Remove the WorkSpec from scheduledWork.
                    Logger.get()
                    id.toString()
                    scheduledSpecs.remove(workSpec)
                    // Replacing with the shrunken set stops the tracker from watching the finished
                    // spec.
                    constraintTracker.replace(scheduledSpecs)
                    break
                }
            }
        }
    }

    companion object {
        init {
            Logger.tagWithPrefix("GreedyScheduler")
        }
    }
}
