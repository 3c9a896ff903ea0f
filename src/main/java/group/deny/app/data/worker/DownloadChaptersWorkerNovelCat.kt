/*
 * Downloads a chosen range of a book's chapters in the background and shows the progress in a
 * custom notification with a cancel button. It runs only when the book already has a download
 * record. doWork works out the range and skips chapters stored before. It registers
 * CancelReceiver, then showProgressNotification builds the notification and both RemoteViews into
 * fields. The chapter loop later updates those fields, and showCompletedNotification finishes with
 * them, so showProgressNotification has to run first. Two companion fields, bookId and
 * downloadStatus, are process-wide and link this worker to the receiver. Every exit path saves the
 * downloaded chapter IDs and the progress through the repository.
 */
package group.deny.app.data.worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elritix.common.transform.toResolvedError
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.download.manage.ChapterDownloadManageActivity
import app.mapper.toDownload
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.math.max

/**
 * WorkManager runs doWork once per attempt. The fields below hold notification and progress state
 * for that attempt, and only the methods of this class use them.
 */
class DownloadChaptersWorkerNovelCat(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Built by showProgressNotification and reposted under the book id by the chapter loop and by
     * showCompletedNotification. It stays null when nothing is left to download.
     */
    var notification: Notification? = null
    private var bigRemoteViews: RemoteViews? = null
    private var smallRemoteViews: RemoteViews? = null
    /**
     * Stays null until the loop is about to start, which is why each unregister call checks it
     * first.
     */
    private var cancelReceiver: CancelReceiver? = null
    /**
     * Counts only the chapters fetched in this run, not ones stored earlier, and is reported to
     * updateChapterProgress on every exit.
     */
    private var completedCount = 0
    private val notificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Starts with the IDs that were already stored, so that saveDownloadChapters writes the whole
     * set and not only this run's chapters. Being a set, it ignores an ID added twice, and it
     * keeps the order in which IDs were added.
     */
    private val downloadedChapterIds = LinkedHashSet<Int>()

    /**
     * Returns success when there is nothing to do, when the run finishes, when downloadStatus is
     * 2, or when a failure is not a network failure. It returns failure when the user cancels and
     * retry when a network error has code -1.
     */
    override suspend fun doWork(): Result = coroutineScope {
        val bookId = inputData.getInt("book_id", -1)
        // A missing name is formatted into the notification text as an empty string.
        val bookName = inputData.getString("book_name") ?: ""
        inputData.getInt("count", 0)
        val endChapterId = inputData.getInt("end_chapter_id", 0)
        val startChapterId = inputData.getInt("start_chapter_id", 0)
        // The notification id and showCompletedNotification read the companion value, so it has to
        // be set before anything is posted or cancelled.
        Companion.bookId = bookId

        val bookRepository = RepositoryProvider.getBookRepository()
        val shelfRepository = RepositoryProvider.getGenreRepository()

        try {
            // Check if book is downloaded
            val download = bookRepository.coreStore.databaseStore
                .db.database.readingStatDao()
                .findDownload(bookRepository.coreStore.userId, bookId)
            val book = download?.toDownload()

            // Without a download record the worker ends at once, without touching progress or
            // posting a notification.
            if (book == null) {
                return@coroutineScope Result.success()
            }

            // Get all chapters and calculate range
            val allChapters = bookRepository.getBookDetail(bookId, false).blockingGet()
            val startIndex = allChapters.indexOfFirst { it.id == startChapterId }
            val endIndex = allChapters.indexOfFirst { it.id == endChapterId }

            // A start ID that is not found counts as the first chapter, and an end ID that is not
            // found counts as the last. With 10 chapters, a start at index 3 and no end found,
            // this is subList(3, 10), which covers indexes 3 to 9. If the end comes before the
            // start, subList throws and the catch below handles it.
            val chaptersToDownload = allChapters.subList(
                max(startIndex, 0),
                (if (endIndex < 0) allChapters.size - 1 else endIndex) + 1
            )

            val chapterDiscount = bookRepository.getSubscriptionChapterIds(bookId).blockingGet()

            // Get already downloaded chapter IDs
            val alreadyDownloadedIds = bookRepository.getDownloadChapters(bookId)
            // Seeded before the loop, so an early stop still saves the older IDs together with the
            // new ones.
            downloadedChapterIds.addAll(alreadyDownloadedIds)

            // Filter out already downloaded chapters
            val chapterIdsToDownload = mutableListOf<Int>()
            // Only chapters of the range that are not stored yet are fetched. Their count sets the
            // maximum of the progress bar.
            val undownloadedChapters = chaptersToDownload.filter { chapter ->
                chapter.id !in alreadyDownloadedIds
            }.map { it.id }
            chapterIdsToDownload.addAll(undownloadedChapters)

            val actualChapterCount = chapterIdsToDownload.size

            // Update progress state
            bookRepository.updateChapterProgress(bookId, 2, 0, 0)

            // With nothing left to fetch, no receiver or notification is set up, and control goes
            // straight to the final save with a count of 0.
            if (actualChapterCount > 0) {
                // downloadStatus is static, so a 6 left by an earlier cancelled run would
                // otherwise stop this run at its first chapter.
                downloadStatus = 0
                completedCount = 0

                // Register cancel receiver
                cancelReceiver = CancelReceiver()
                val intentFilter = IntentFilter()
                intentFilter.addAction(CANCEL_NOTIFICATION_ACTION)
                // The receiver is registered only when there is work. Every exit after this point
                // unregisters it, and on normal completion showCompletedNotification does so.
                // Android 14 refuses a receiver for the app's own action unless it says whether it
                // is exported; this app's own cancel PendingIntent still reaches it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    applicationContext.registerReceiver(cancelReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    applicationContext.registerReceiver(cancelReceiver, intentFilter)
                }

                // Show initial notification
                val initialMessage = applicationContext.getString(R.string.download_page_notification_ing)
                    .format(bookName)
                // Creates the RemoteViews and the notification that the loop below changes.
                showProgressNotification(initialMessage, bookId)

                // Check if book is in bookshelf
                val inBookshelf = shelfRepository.getFavoriteBookShelf(bookId)
                    .blockingGet()
                    .isNotEmpty()

                // The add to the library is started without waiting, so the download goes ahead
                // whether or not it succeeds.
                if (!inBookshelf) {
                    shelfRepository.addToDefaultLibrary(bookId).subscribe()
                }

                // Download each chapter
                var progressThreshold = 0f
                var currentChapterIndex = 0
                for (chapterId in chapterIdsToDownload) {
                    // The index counts every chapter tried, failed ones included, so the progress
                    // bar moves past chapters that failed and were skipped.
                    val index = currentChapterIndex++
                    if (index < 0) throw ArithmeticException("Index overflow has happened.")

                    // The status is read only between chapters, so a chapter already being fetched
                    // finishes first. A stop keeps the downloaded chapters and returns success.
                    if (downloadStatus == 2) {
                        notificationManager.cancel(Companion.bookId)
                        bookRepository.saveDownloadChapters(bookId, downloadedChapterIds.toList())
                        bookRepository.updateChapterProgress(bookId, 0, completedCount, 0)
                        if (cancelReceiver != null) {
                            applicationContext.unregisterReceiver(cancelReceiver)
                        }
                        return@coroutineScope Result.success()
                    }

                    // CancelReceiver sets 6. This path saves progress, removes the book's download
                    // and returns failure, so WorkManager does not run it again.
                    if (downloadStatus == 6) {
                        // Download canceled
                        notificationManager.cancel(Companion.bookId)
                        bookRepository.saveDownloadChapters(bookId, downloadedChapterIds.toList())
                        bookRepository.updateChapterProgress(bookId, 0, completedCount, 0)
                        bookRepository.deleteDownloadBook(bookId)
                        if (cancelReceiver != null) {
                            applicationContext.unregisterReceiver(cancelReceiver)
                        }
                        return@coroutineScope Result.failure()
                    }

                    // Download chapter detail
                    val chapterDetailSingle = bookRepository.getChapterContent(
                        bookId,
                        chapterId,
                        false,
                        false
                    ).doOnSuccess { chapterDetail ->
                        runBlocking {
                            completedCount++
                            downloadedChapterIds.add(chapterId)

                            // Update progress notification
                            if (index >= (actualChapterCount * progressThreshold).toInt() && progressThreshold < 1f) {
                                val progressMessage = applicationContext.getString(R.string.download_page_notification_ing)
                                    .format(bookName)

                                bigRemoteViews?.apply {
                                    setTextViewText(R.id.book_download_status, progressMessage)
                                    setTextViewText(R.id.book_download_click, applicationContext.getString(R.string.click_to_check_details))
                                    setTextViewText(R.id.cancel, applicationContext.getString(R.string.cancel))
                                    setViewVisibility(R.id.cancel, View.VISIBLE)
                                    setViewVisibility(R.id.book_download_progress, View.VISIBLE)
                                    setViewVisibility(R.id.book_download_click, View.GONE)

                                    // The bar's maximum is the number of chapters to fetch in this
                                    // run. Progress index + 1 counts the current chapter as done.
                                    setProgressBar(R.id.book_download_progress, actualChapterCount, index + 1, false)
                                }

                                smallRemoteViews?.apply {
                                    setTextViewText(R.id.book_download_status, progressMessage)
                                    setTextViewText(R.id.book_download_click, applicationContext.getString(R.string.click_to_check_details))
                                    setTextViewText(R.id.cancel, applicationContext.getString(R.string.cancel))
                                    setViewVisibility(R.id.cancel, View.VISIBLE)
                                    setViewVisibility(R.id.book_download_progress, View.VISIBLE)
                                    setViewVisibility(R.id.book_download_click, View.GONE)
                                    setProgressBar(R.id.book_download_progress, actualChapterCount, index + 1, false)
                                }

                                val manager = notificationManager
                                val notificationId = Companion.bookId
                                val currentNotification = notification
                                // Posting under the same id replaces the notification in place
                                // instead of adding a new one.
                                manager.notify(notificationId, currentNotification)
                                PushAutoTrackHelper.onNotify(manager, notificationId, currentNotification)
                                progressThreshold += 0.1f
                            }
                        }
                    }

                    // Blocks until the fetch ends and returns the error instead of throwing it, so
                    // one failed chapter doesn't end the loop.
                    val error = chapterDetailSingle.ignoreElement().blockingGet()
                    if (error != null) {
                        val errorCode = toResolvedError(error).code
                        // Only code -1 stops the run, and it asks for a retry with progress state
                        // 1. Any other error skips the chapter and goes on to the next one.
                        if (errorCode == -1) {
                            notificationManager.cancel(Companion.bookId)
                            bookRepository.saveDownloadChapters(bookId, downloadedChapterIds.toList())
                            bookRepository.updateChapterProgress(bookId, 1, completedCount, 0)
                            if (cancelReceiver != null) {
                                applicationContext.unregisterReceiver(cancelReceiver)
                            }
                            return@coroutineScope Result.retry()
                        }
                    }
                }

                // Download complete
                val completeMessage = applicationContext.getString(R.string.download_page_notification_success)
                    .format(bookName)
                // Changes the notification to its finished state and unregisters the receiver, so
                // the code after this does not unregister again.
                showCompletedNotification(completeMessage)
            }

            // Save final state
            bookRepository.saveDownloadChapters(bookId, downloadedChapterIds.toList())
            bookRepository.updateChapterProgress(bookId, 0, completedCount, 0)
            return@coroutineScope Result.success()

        } catch (e: Exception) {
            // blockingGet wraps the resolved error. A network failure (code -1) leaves the book
            // waiting and retries, as a chapter's does; any other failure ends the run here.
            val retry = toResolvedError(e.cause ?: e).code == -1
            notificationManager.cancel(Companion.bookId)
            bookRepository.saveDownloadChapters(bookId, downloadedChapterIds.toList())
            bookRepository.updateChapterProgress(bookId, if (retry) 1 else 0, completedCount, 0)
            // An exception thrown before the receiver was set up leaves the field null, and then
            // there is nothing to unregister.
            if (cancelReceiver != null) {
                applicationContext.unregisterReceiver(cancelReceiver)
            }
            return@coroutineScope if (retry) Result.retry() else Result.success()
        }
    }

    /**
     * Has to run before the loop or showCompletedNotification, because they change the fields it
     * sets: notification, bigRemoteViews and smallRemoteViews.
     */
    private fun showProgressNotification(message: String, bookId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                // Importance 3 is the platform's default level. The channel is created only once,
                // and later calls find it already there.
                val channel = NotificationChannel(CHANNEL_ID, "Quillbook Download Notifications", 3)
                channel.enableLights(true)
                channel.setLightColor(Color.RED)
                channel.setShowBadge(true)
                channel.setDescription("Quillbook Download Notifications")
                notificationManager.createNotificationChannel(channel)
            }
        }

        // The builder is reused across calls. Only-alert-once keeps the repeated posts of the same
        // id during progress from sounding again.
        if (notificationBuilder == null) {
            val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            builder.setOnlyAlertOnce(true)
            notificationBuilder = builder
        }

        notificationBuilder?.apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_HIGH)

            // New RemoteViews replace any earlier ones. The bar starts with maximum 0 and progress
            // 0 until the loop gives it the real chapter count.
            bigRemoteViews = RemoteViews(applicationContext.packageName, R.layout.app_download_custom_notification)
            bigRemoteViews?.let {
                it.setProgressBar(R.id.book_download_progress, 0, 0, false)
                it.setTextViewText(R.id.book_download_status, message)

                // The action string is the one CancelReceiver checks. The PushAutoTrackHelper
                // calls around each PendingIntent and each notify get the same arguments as the
                // platform call they surround.
                val cancelActionIntent = Intent(CANCEL_NOTIFICATION_ACTION)
                PushAutoTrackHelper.hookIntentGetBroadcast(
                    applicationContext, 1, cancelActionIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Request code 1 with the same action intent is used for both views, so both
                // cancel buttons send the same broadcast.
                val cancelIntent = PendingIntent.getBroadcast(
                    applicationContext, 1,
                    cancelActionIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                    cancelIntent, applicationContext, 1, cancelActionIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                it.setOnClickPendingIntent(R.id.cancel, cancelIntent)
            }

            smallRemoteViews = RemoteViews(applicationContext.packageName, R.layout.app_download_custom_notification_small)
            smallRemoteViews?.let {
                it.setProgressBar(R.id.book_download_progress, 0, 0, false)
                it.setTextViewText(R.id.book_download_status, message)

                val cancelActionIntent = Intent(CANCEL_NOTIFICATION_ACTION)
                PushAutoTrackHelper.hookIntentGetBroadcast(
                    applicationContext, 1, cancelActionIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                val cancelIntent = PendingIntent.getBroadcast(
                    applicationContext, 1,
                    cancelActionIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                    cancelIntent, applicationContext, 1, cancelActionIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                it.setOnClickPendingIntent(R.id.cancel, cancelIntent)
            }

            // Tapping the status text opens the download management page for this book, with the
            // book id passed as the book_id extra.
            val detailIntent = Intent(applicationContext, ChapterDownloadManageActivity::class.java).apply {
                putExtra("book_id", bookId)
                setPackage(applicationContext.packageName)
            }

            bigRemoteViews?.let {
                PushAutoTrackHelper.hookIntentGetActivity(
                    applicationContext, 103, detailIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Request code 103 is used for the status-text tap. Code 1 is used by the cancel
                // broadcast and 102 by the tap on the finished notification.
                val pendingIntent = PendingIntent.getActivity(
                    applicationContext, 103,
                    detailIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                PushAutoTrackHelper.hookPendingIntentGetActivity(
                    pendingIntent, applicationContext, 103, detailIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                it.setOnClickPendingIntent(R.id.book_download_status, pendingIntent)
            }

            smallRemoteViews?.let {
                PushAutoTrackHelper.hookIntentGetActivity(
                    applicationContext, 103, detailIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val pendingIntent = PendingIntent.getActivity(
                    applicationContext, 103,
                    detailIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                PushAutoTrackHelper.hookPendingIntentGetActivity(
                    pendingIntent, applicationContext, 103, detailIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                it.setOnClickPendingIntent(R.id.book_download_status, pendingIntent)
            }

            // The small layout is the collapsed view and the large layout is the expanded view.
            setCustomContentView(smallRemoteViews)
            setCustomBigContentView(bigRemoteViews)
            // Stored so that the loop and showCompletedNotification can post it again under the
            // same id.
            this@DownloadChaptersWorkerNovelCat.notification = build()

            val manager = notificationManager
            val builtNotification = this@DownloadChaptersWorkerNovelCat.notification
            // The id is the book id, which matches the Companion.bookId used by every cancel call
            // in doWork.
            manager.notify(bookId, builtNotification)
            PushAutoTrackHelper.onNotify(manager, bookId, builtNotification)
        }
    }

    /**
     * Takes no book id: bookId here resolves to the companion value that doWork set. It reuses the
     * notification and views that showProgressNotification built.
     */
    private fun showCompletedNotification(message: String) {
        val detailIntent = Intent(applicationContext, ChapterDownloadManageActivity::class.java).apply {
            putExtra("book_id", bookId)
            setPackage(applicationContext.packageName)
        }

        // Request code 102 makes tapping anywhere on the finished notification open the management
        // page, and not only the status text.
        notification?.apply {
            PushAutoTrackHelper.hookIntentGetActivity(
                applicationContext, 102, detailIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, 102,
                detailIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                pendingIntent, applicationContext, 102, detailIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            contentIntent = pendingIntent
        }

        // Hides the cancel button and the bar and shows the click label, so the views now show a
        // finished download.
        bigRemoteViews?.apply {
            setTextViewText(R.id.book_download_status, message)
            setViewVisibility(R.id.cancel, View.GONE)
            setViewVisibility(R.id.book_download_progress, View.GONE)
            setViewVisibility(R.id.book_download_click, View.VISIBLE)
        }

        smallRemoteViews?.apply {
            setTextViewText(R.id.book_download_status, message)
            setViewVisibility(R.id.cancel, View.GONE)
            setViewVisibility(R.id.book_download_progress, View.GONE)
            setViewVisibility(R.id.book_download_click, View.VISIBLE)
        }

        val manager = notificationManager
        manager.notify(bookId, notification)
        PushAutoTrackHelper.onNotify(manager, bookId, notification)

        // This is the normal-completion unregister that doWork relies on, so no later code in
        // doWork unregisters again.
        if (cancelReceiver != null) {
            applicationContext.unregisterReceiver(cancelReceiver)
        }
    }

    /**
     * These values live in the class's companion, so the running worker and CancelReceiver share
     * them.
     */
    companion object {
        /**
         * Must stay equal to the literal that CancelReceiver checks, or the cancel button will no
         * longer stop the download.
         */
        private const val CANCEL_NOTIFICATION_ACTION = "cancel_notification_click"
        private const val CHANNEL_ID = "fingerread-download-channel"

        // 静态变量存储当前下载的book id，用于通知点击跳转
        var bookId: Int = 0

        // Checked before each chapter: 2 stops the download, 6 cancels it
        var downloadStatus = 0
    }

    /**
     * Nested and not inner, so it holds no worker reference. It can reach the worker only through
     * the static downloadStatus, which doWork reads before each chapter.
     */
    class CancelReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)

            // This literal repeats CANCEL_NOTIFICATION_ACTION, so the two must be changed
            // together.
            if (intent.action == "cancel_notification_click") {
                downloadStatus = 6
            }
        }
    }
}
