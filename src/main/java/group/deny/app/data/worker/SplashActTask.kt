/*
 * Fetches the splash activity operation and blocks until the request finishes. When the response
 * has entries, the first entry's image is preloaded and that entry is recorded with the device
 * repository only once the image is ready. When the list is empty, stored activities are cleared.
 */
package group.deny.app.data.worker

import android.graphics.drawable.Drawable
import androidx.work.ListenableWorker
import app.framework.common.injection.RepositoryProvider
import com.bumptech.glide.request.RequestListener
import com.elritix.data.BenefitsDataRepository
import imageloader.ImageLoader
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import app.service.ActionHandler
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

internal class SplashActTask(private val worker: SplashActWorker) {
  fun doWork(): ListenableWorker.Result {
    val repository: BenefitsDataRepository = RepositoryProvider.getBenefitsRepository()
    val actRepository: ActionHandler = RepositoryProvider.getDeviceRepository()
    // blockingGet returns the request's error, or null on success. The success callback runs
    // before completion.
    val throwable = CompletableFromSingle(
      SingleDoOnSuccess(
        repository.requestSplashActOperation(),
        Consumer { result ->
          if (result.list.isNotEmpty()) {
            // Preload the splash image; the operation is recorded once it is ready
            ImageLoader.with(worker.applicationContext)
              .load(result.list[0].image)
              .listener(
                object : RequestListener<Drawable> {
                  // Runs later, after the image has loaded, so recording happens after this method
                  // has returned.
                  override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                               dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    actRepository.recordOperation(result.list[0])
                    // Returning true marks the resource as handled by this listener.
                    return true
                  }

                  // Returning false leaves the failure to Glide; no operation is recorded for an
                  // image that fails to load.
                  override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                            isFirstResource: Boolean): Boolean = false
                })
              .preload()
          } else {
            actRepository.clearActivities()
          }
        })
    ).blockingGet()
    // Only a failed request counts as failure. The outcome of the image preload has no effect.
    if (throwable != null) {
      return ListenableWorker.Result.failure()
    }
    return ListenableWorker.Result.success()
  }
}
