// Stand-in for WorkManager's ListenableWorker (androidx.work, named k_2 in the app) as the app's R8-merged
// dispatcher tasks.TaskRunnable (kind 3, ConstraintTrackingWorker's set-up) names it: k_2.a_2 is its
// Result, whose a_3() and b_2() build the failure and retry results. Each returns the served
// WorkManager's own result.
package androidx.work

object k_2 {
    object a_2 {
        /** The failure result. */
        fun a_3(): ListenableWorker.Result = ListenableWorker.Result.failure()

        /** The retry result. */
        fun b_2(): ListenableWorker.Result = ListenableWorker.Result.retry()
    }
}
