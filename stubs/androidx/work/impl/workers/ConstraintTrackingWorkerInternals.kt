// Stand-ins for ConstraintTrackingWorker's private fields (work-runtime 2.8.1) under the names R8 gave
// them in the app, which the app's dispatchers tasks.TaskRunnable (kind 3, the set-up that runs the
// delegate) and g2.a_2 (kind 0, the delegate's result) read and set. WorkManager offers no public
// way to reach them, so they are reached by reflection.
package androidx.work.impl.workers

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture

private fun field(name: String) =
    ConstraintTrackingWorker::class.java.getDeclaredField(name).apply { isAccessible = true }

private val futureField = field("future")
private val delegateField = field("delegate")
private val workerParametersField = field("workerParameters")
private val lockField = field("lock")
private val areConstraintsUnmetField = field("areConstraintsUnmet")

/** future: the result this worker hands back to WorkManager. */
@Suppress("UNCHECKED_CAST")
val ConstraintTrackingWorker.n: SettableFuture<ListenableWorker.Result>
    get() = futureField.get(this) as SettableFuture<ListenableWorker.Result>

/** delegate: the worker that does the work once the constraints are met. */
var ConstraintTrackingWorker.o: ListenableWorker?
    get() = delegateField.get(this) as ListenableWorker?
    set(value) = delegateField.set(this, value)

/** workerParameters: the parameters this worker was built with, passed on to the delegate. */
val ConstraintTrackingWorker.e: WorkerParameters
    get() = workerParametersField.get(this) as WorkerParameters

/** lock: guards areConstraintsUnmet and the setting of the result. */
val ConstraintTrackingWorker.f: Any
    get() = lockField.get(this)!!

/** areConstraintsUnmet: set once the constraints stop holding while the delegate runs. */
val ConstraintTrackingWorker.g: Boolean
    get() = areConstraintsUnmetField.getBoolean(this)
