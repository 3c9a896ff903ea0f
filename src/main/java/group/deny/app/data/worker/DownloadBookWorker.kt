/*
 * Fetches a book's uncached chapters in the background, picking them from the chapter list,
 * subscription info and cached ids, then downloading each in turn while publishing progress; any
 * thrown error fails the run.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

class DownloadBookWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params) {

  override suspend fun doWork(): Result = coroutineScope {
    return@coroutineScope try {
      val bookId = inputData.getInt("book_id", -1)
      val ignoreCache = inputData.getBoolean("ignore_cache", false)
      val subscribeOnly = inputData.getBoolean("subscribe_only", false)

      val bookRepository = RepositoryProvider.getBookRepository()

      val chapterList = bookRepository.getBookDetail(bookId, false).blockingGet()
      val chapterDiscount = bookRepository.getSubscriptionChapterIds(bookId).blockingGet()
      // cached ids are kept as strings, so chapter ids are turned into strings before each lookup.
      val oldCachedChapterSet =
        bookRepository.getCachedChapterIds(bookId).blockingFirst().map { it.toString() }.toSet()

      val needDownloadIds = mutableListOf<Int>()

      // when the subscription is vip, every uncached chapter is queued, whatever its own vip flag
      // or subscribeOnly.
      if (chapterDiscount.vip) {
        // 只需要把没缓存的缓存下来即可
        val newCachedChapterList = chapterList.filter {
          !oldCachedChapterSet.contains(it.id.toString())
        }

        needDownloadIds += newCachedChapterList.map { it.id }
      } else {
        if (!subscribeOnly) {
          // 下载未缓存的免费章节
          val newCachedChapterList = chapterList.filter {
            it.vip == 0 && !oldCachedChapterSet.contains(it.id.toString())
          }
          needDownloadIds += newCachedChapterList.map { it.id }
        }

        // subscribed chapters are queued whether or not subscribeOnly is set, if uncached.
        val subscribeChapterIdList = chapterDiscount.chapterIds.filter {
          !oldCachedChapterSet.contains(it.toString())
        }
        needDownloadIds += subscribeChapterIdList
      }

      // progress is index divided by count, so with 4 chapters it reports 0, 0.25, 0.5, 0.75; with
      // none the loop never runs.
      val count = needDownloadIds.size
      needDownloadIds.forEachIndexed { index, chapterId ->

        bookRepository
          .getChapterContent(bookId, chapterId, ignoreCache, false)
          .doOnSuccess {
            // setProgress suspends, so runBlocking bridges it from the Rx success callback.
            runBlocking {
              setProgress(workDataOf("download_progress" to index * 1f / count))
            }
          }
          .blockingGet()
      }

      Result.success()
    } catch (e: Exception) {
      Result.failure()
    }
  }
}
