/*
 * Downloads a book's uncached chapters as a background WorkManager job, reports per-chapter
 * progress and posts status notifications. doWork reads the book id, name and chapter count from
 * the input data. It then asks the book repository for the chapter list and the cached ids, and
 * fetches each missing chapter in turn with blocking calls. The private companion's
 * showNotification gets the worker itself, so it can reach the worker's lazy notification manager
 * and shared builder. Start, success and failure notices use one id per worker run, so each
 * replaces the one before.
 */
package group.deny.app.data.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import app.framework.common.injection.RepositoryProvider

import com.fingerread.app.R

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

class DownloadChaptersWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    private val notificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Created on the first showNotification call and reused after that, so every later notice of
     * the run keeps its only-alert-once setting.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    override suspend fun doWork() = coroutineScope {
        // Missing keys fall back to -1 for the id, an empty name and a count of 0, and a count of
        // 0 or less selects every chapter.
        val bookId = inputData.getInt("book_id", -1)
        val bookName = inputData.getString("book_name").orEmpty()
        val count = inputData.getInt("count", 0)

        try {
            val bookRepository = RepositoryProvider.getBookRepository()

            val chapters = bookRepository.getBookDetail(bookId, false).blockingGet()
            val chaptersNeeded = if (count > 0) {
                // count is capped at the chapter list size, so subList stays within bounds.
                chapters.subList(0, count.coerceAtMost(chapters.size))
            } else {
                chapters
            }
            val chapterDetail = bookRepository.getSubscriptionChapterIds(bookId).blockingGet()

            // Only the first emission of the cached-id stream is used, and ids are compared as
            // strings through this set.
            val cachedChaptersId = bookRepository.getCachedChapterIds(bookId).blockingFirst().map { it.toString() }.toSet()
            val chapterIds = ArrayList<Int>()

            // Only chapters that are not cached yet get downloaded.
            chaptersNeeded.filter { !cachedChaptersId.contains(it.id.toString()) }
                .map { it.id }
                .forEach { chapterIds.add(it) }

            // The start notice appears only when at least one chapter is missing, so a fully
            // cached book finishes with no notification.
            if (chapterIds.size > 0) {
                showNotification(this@DownloadChaptersWorker,
                    String.format(
                        applicationContext.getString(R.string.download_downloading_now),
                        bookName
                    ), null
                )
            }
            // Chapters load in order, and each blockingGet waits for its content before the next
            // one starts. Progress is the index over the total, reported after that chapter
            // succeeds: with 4 chapters it reports 0, 0.25, 0.5 and 0.75.
            chapterIds.forEachIndexed { index, chapterId ->
                bookRepository.getChapterContent(bookId, chapterId, false, false)
                    .doOnSuccess {
                        runBlocking {
                            val progress = index * 1.0f / chapterIds.size
                            setProgress(workDataOf("download_progress" to progress))
                        }
                    }.blockingGet()
            }

            if (chapterIds.size > 0) {
                showNotification(this@DownloadChaptersWorker,
                    String.format(
                        applicationContext.getString(R.string.download_has_been_successfully),
                        bookName
                    ),
                    Intent("elritix.intent.action.NAVIGATION").also {
                        it.addCategory(Intent.CATEGORY_DEFAULT)
                        it.data =
                            Uri.Builder().authority("navigator").scheme("fingerread").path("/novel/read/%d".format(bookId)).build()
                        // Setting the package limits the intent to this app's activities.
                        it.`package` = applicationContext.packageName
                    }
                )
            }

            Result.success()
        } catch (throwable: Exception) {
            showNotification(this@DownloadChaptersWorker,
                String.format(
                    applicationContext.getString(R.string.download_occurs_failure),
                    bookName
                ), null
            )
            Result.failure()
        }
    }

    private companion object {

        fun showNotification(worker: DownloadChaptersWorker, contentText: String, intent: Intent?) =
            with(worker) {
                // Notification channels exist only from Android O on, and the lookup skips
                // creation once the channel is present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(
                        "fingerread-download-channel"
                    ) == null
                ) {
                    val mNotificationChannel = NotificationChannel(
                        "fingerread-download-channel",
                        "FingerRead Download Notifications",
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).apply {
                        enableLights(true)
                        lightColor = Color.RED
                        setShowBadge(true)
                        description = "FingerRead Download Notifications"
                    }
                    notificationManager.createNotificationChannel(mNotificationChannel)
                }
                if (notificationBuilder == null) {
                    notificationBuilder =
                        NotificationCompat.Builder(applicationContext, "fingerread-download-channel").also {
                            // Because the builder is shared and the id stays the same, only the
                            // first notice of a run alerts, and later ones update it silently.
                            it.setOnlyAlertOnce(true)
                        }
                }

                notificationBuilder?.run {
                    this.setSmallIcon(R.mipmap.ic_launcher)
                        .also {
                            if (intent != null) {
                                it.setContentIntent(
                                    PendingIntent.getActivity(
                                        applicationContext,
                                        System.currentTimeMillis().toInt(),
                                        intent,
                                        PendingIntent.FLAG_IMMUTABLE
                                    )
                                )
                            }
                        }
                        .setContentText(
                            contentText
                        ).setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .build()
                        .also {
                            // The hash of the worker's id is the notification id, so the start,
                            // success and failure notices of one run share a single slot.
                            notificationManager.notify(
                                id.hashCode(),
                                it
                            )
                        }
                }
            }

    }
}
