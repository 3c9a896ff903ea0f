// Stand-in for an R8-merged Runnable of the app (g2.a_2) that runs one of several steps on a target,
// chosen by a kind. The app's dispatcher tasks.TaskRunnable (kind 3) adds it, kind 0, as the listener
// of a ConstraintTrackingWorker's delegate future: once the delegate's work ends, the worker's result
// becomes retry when the constraints stopped holding meanwhile, otherwise the delegate's own result.
// No other kind is named anywhere in the app.
package g2

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.f
import androidx.work.impl.workers.g
import androidx.work.impl.workers.n
import com.google.common.util.concurrent.ListenableFuture

class a_2(@JvmField val a: Int, @JvmField val b: Any, @JvmField val c: Any) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (a) {
            0 -> {
                val worker = b as ConstraintTrackingWorker
                val delegateFuture = c as ListenableFuture<ListenableWorker.Result>
                synchronized(worker.f) {
                    if (worker.g) {
                        worker.n.set(ListenableWorker.Result.retry())
                    } else {
                        worker.n.setFuture(delegateFuture)
                    }
                }
            }
        }
    }
}
