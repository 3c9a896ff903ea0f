/*
 * Turns each named background job into a one-time WorkManager request and enqueues it as unique
 * work named after the job's tag. Each enqueue method passes its tag and optional input Data to
 * buildWorkRequest, casts the result to OneTimeWorkRequest, and hands it to the shared workManager
 * with a per-job conflict policy (REPLACE, KEEP or APPEND). buildWorkRequest picks the worker
 * class from the tag, adds the tag to the request, and for some jobs requires a connected network
 * or input data. workManager must be assigned before the first enqueue call.
 */
package group.deny.app.data.worker

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import group.deny.common.BindAppIdWorker

object WorkScheduler {

    /**
     * Shared by every enqueue method; reading it before assignment throws
     * UninitializedPropertyAccessException, so it has to be set before any job is scheduled.
     */
    lateinit var workManager: WorkManagerImpl
    /**
     * Each tag plays up to three roles: the key buildWorkRequest switches on, the tag attached to
     * the request, and the unique work name (the add-to-bookshelf name also carries the book id).
     */
    private const val BOOKSHELF_PUSH_TAG = "BookshelfPushWorker"
    private const val BOOKSHELF_PULL_TAG = "BookshelfPullWorker"
    private const val BOOK_HISTORY_PUSH_TAG = "BookHistoryPushWorker"
    private const val BOOK_HISTORY_PULL_TAG = "BookHistoryPullWorker"
    private const val ADID_REPORT_TAG = "ReportADIDWorker"
    private const val PUSH_REGISTER_TAG = "PushRegisterWorker"
    private const val AD_COVERT_TAG = "AdCovertWorker"
    private const val SAVE_USER_PREF_TAG = "SaveUserPrefersWorker"
    private const val NEW_USER_RECOMMEND_TAG = "NewUserRecommendWorker"
    private const val ADD_TO_BOOKSHELF_TAG = "AddToBookshelfWorker"
    private const val READING_REPORT_TAG = "ReadingReportWorker"
    private const val FINISH_BENEFITS_TAG = "FinishBenefitsWorker"
    private const val ACT_FETCHER_TAG = "ActFetcherWorker"
    private const val GET_VIP_DAILY_REWARD_TAG = "GetVipDailyRewardsWorker"
    private const val GET_VIP_DAILY_REWARD_TAG_FOX = "GetVipDailyRewardsWorkerFox"
    private const val INIT_BOOKSHELF_TAG = "InitBookshelfWorker"

    private const val UUID_LOGIN_TAG = "UuidLoginWorker"
    private const val ASYNC_PREFERENCE_TAG = "AsyncUserPreferenceWorker"
    private const val SPLASH_ACT_TAG = "SplashActWorker"
    private const val BIND_APP_ID_TAG = "BindAppIdWorker"
    private const val SHIELD_CHAPTER_TAG = "ShieldChapterWorker"
    private const val H5_OFFLINE_CHECKER = "H5OfflineCheckWorker"

    fun enqueueBookshelfPush() {
        // The bookshelf push branch asserts its input data is non-null, so data must be passed
        // here; is_first is always false when the push is scheduled through this method.
        val inputData = buildWorkRequest(
            BOOKSHELF_PUSH_TAG,
            workDataOf("is_first" to false)
        )
        // REPLACE cancels any pending or running work under the same name and enqueues this
        // request, so only the latest push remains. The cast cannot fail, because every branch of
        // buildWorkRequest builds a OneTimeWorkRequest or throws.
        workManager.beginUniqueWork(BOOKSHELF_PUSH_TAG, ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueuePushRegister() {
        val workRequest = buildWorkRequest(PUSH_REGISTER_TAG)
        workManager.beginUniqueWork(PUSH_REGISTER_TAG, ExistingWorkPolicy.REPLACE, workRequest as OneTimeWorkRequest).enqueue()
    }

    fun enqueueBookHistoryPush() {
        val inputData = buildWorkRequest(BOOK_HISTORY_PUSH_TAG)
        workManager.beginUniqueWork(BOOK_HISTORY_PUSH_TAG, ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    /** Fills a new user's shelf with the "init_bookshelf" recommendations. */
    fun enqueueInitBookshelf() {
        val inputData = buildWorkRequest(INIT_BOOKSHELF_TAG)
        workManager.beginUniqueWork(INIT_BOOKSHELF_TAG, ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    /** Adds the book to the shelf again, on the device and the server, once a network is there. */
    fun enqueueAddToBookshelf(bookId: Int) {
        val inputData = buildWorkRequest(ADD_TO_BOOKSHELF_TAG, workDataOf("book_id" to bookId))
        // The book id is part of the unique name, so book 42 gets AddToBookshelfWorker:42. A
        // second call for book 42 replaces the first, while a call for book 7 uses its own name
        // and runs alongside it.
        workManager.beginUniqueWork("$ADD_TO_BOOKSHELF_TAG:$bookId", ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueBookshelfPull() {
        val inputData = buildWorkRequest(BOOKSHELF_PULL_TAG)
        workManager.beginUniqueWork(BOOKSHELF_PULL_TAG, ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueBookHistoryPull() {
        val inputData = buildWorkRequest(BOOK_HISTORY_PULL_TAG)
        workManager.beginUniqueWork(BOOK_HISTORY_PULL_TAG, ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueUuidLogin() {
        val inputData = buildWorkRequest(UUID_LOGIN_TAG)
        workManager.beginUniqueWork(UUID_LOGIN_TAG, ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueSaveUserPrefers(prefers: IntArray) {
        // The whole preference array travels as a single IntArray value under extra_prefers; the
        // save-preferences branch asserts this data is non-null.
        val inputData = buildWorkRequest(
            SAVE_USER_PREF_TAG, workDataOf(
                "extra_prefers" to prefers
            )
        )
        workManager.beginUniqueWork(SAVE_USER_PREF_TAG, ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueAdCovert(map: Map<String, String>) {
        // Each map entry becomes a string value in the input Data, followed by the isEmptyReport
        // flag. An empty map yields only isEmptyReport=true, while a map holding a=1 yields a=1
        // plus isEmptyReport=false.
        val inputData = buildWorkRequest(
            AD_COVERT_TAG, workDataOf(
                *map.toList().toTypedArray(),
                "isEmptyReport" to map.isEmpty()
            )
        )
        // APPEND queues this request after any unfinished work of the same name instead of
        // cancelling it, so every ad report is kept and the reports run one after another.
        workManager.beginUniqueWork(AD_COVERT_TAG, ExistingWorkPolicy.APPEND, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueFinishBenefits() {
        val inputData = buildWorkRequest(
            FINISH_BENEFITS_TAG
        )
        workManager.beginUniqueWork(FINISH_BENEFITS_TAG, ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueBindAppId() {
        val inputData = buildWorkRequest(
            BIND_APP_ID_TAG
        )
        workManager.beginUniqueWork(BIND_APP_ID_TAG, ExistingWorkPolicy.REPLACE, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueSplashAct() {
        val inputData = buildWorkRequest(SPLASH_ACT_TAG)
        // KEEP leaves a pending or running splash job in place and drops this request, so repeated
        // calls do not start a second one; the act fetcher, reading report, shield chapter and H5
        // offline check jobs below use the same policy.
        workManager.beginUniqueWork(SPLASH_ACT_TAG, ExistingWorkPolicy.KEEP, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueActFetcher() {
        val inputData = buildWorkRequest(ACT_FETCHER_TAG)
        workManager.beginUniqueWork(ACT_FETCHER_TAG, ExistingWorkPolicy.KEEP, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueReadingReport() {
        val inputData = buildWorkRequest(READING_REPORT_TAG)
        workManager.beginUniqueWork(READING_REPORT_TAG, ExistingWorkPolicy.KEEP, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueShieldChapter() {
        val inputData = buildWorkRequest(SHIELD_CHAPTER_TAG)
        workManager.beginUniqueWork(SHIELD_CHAPTER_TAG, ExistingWorkPolicy.KEEP, inputData as OneTimeWorkRequest).enqueue()
    }

    fun enqueueH5OfflineCheck() {
        val inputData = buildWorkRequest(H5_OFFLINE_CHECKER)
        workManager.beginUniqueWork(H5_OFFLINE_CHECKER, ExistingWorkPolicy.KEEP, inputData as OneTimeWorkRequest).enqueue()
    }

    /**
     * Picks the worker class by comparing the tag's string value with the constants. Only the
     * add-to-bookshelf, ad conversion, bookshelf push and save-preferences branches read
     * inputData, and each asserts it non-null, so calling them without data throws
     * NullPointerException. The other branches ignore any data passed.
     */
    fun buildWorkRequest(
        tag: String,
        inputData: Data? = null
    ): WorkRequest = when (tag) {
        ADD_TO_BOOKSHELF_TAG -> {
            // The connected-network constraint makes WorkManager hold this job until a network is
            // available.
            OneTimeWorkRequest.Builder(AddToBookshelfWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(inputData!!)
                .addTag(tag)
                .build()
        }

        // Sets no constraints, so the report can start while the device is offline; only the
        // add-to-bookshelf and login branches require a network.
        AD_COVERT_TAG -> {
            OneTimeWorkRequest.Builder(AdCovertWorker::class.java)
                .setInputData(inputData!!)
                .addTag(tag)
                .build()
        }

        BOOKSHELF_PUSH_TAG -> {
            OneTimeWorkRequest.Builder(BookshelfPushWorker::class.java)
                .setInputData(inputData!!)
                .addTag(tag)
                .build()
        }

        BOOKSHELF_PULL_TAG -> {
            OneTimeWorkRequest.Builder(BookshelfPullWorker::class.java)
                .addTag(tag)
                .build()
        }

        BOOK_HISTORY_PUSH_TAG -> {
            OneTimeWorkRequest.Builder(BookHistoryPushWorker::class.java)
                .addTag(tag)
                .build()
        }

        BOOK_HISTORY_PULL_TAG -> {
            OneTimeWorkRequest.Builder(BookHistoryPullWorker::class.java)
                .addTag(tag)
                .build()
        }

        ADID_REPORT_TAG -> {
            OneTimeWorkRequest.Builder(ReportADIDWorker::class.java)
                .addTag(tag)
                .build()
        }

        PUSH_REGISTER_TAG -> {
            OneTimeWorkRequest.Builder(PushRegisterWorker::class.java)
                .addTag(tag)
                .build()
        }

        SAVE_USER_PREF_TAG -> {
            OneTimeWorkRequest.Builder(SaveUserPrefersWorker::class.java)
                .setInputData(inputData!!)
                .addTag(tag)
                .build()
        }

        NEW_USER_RECOMMEND_TAG -> {
            OneTimeWorkRequest.Builder(NewUserRecommendWorker::class.java)
                .addTag(tag)
                .build()
        }

        READING_REPORT_TAG -> {
            OneTimeWorkRequest.Builder(ReadingReportWorker::class.java)
                .addTag(tag)
                .build()
        }

        FINISH_BENEFITS_TAG -> {
            OneTimeWorkRequest.Builder(FinishBenefitsWorker::class.java)
                .addTag(tag)
                .build()
        }

        ACT_FETCHER_TAG -> {
            OneTimeWorkRequest.Builder(ActFetcherWorker::class.java)
                .addTag(tag)
                .build()
        }

        GET_VIP_DAILY_REWARD_TAG_FOX -> {
            OneTimeWorkRequest.Builder(GetVipDailyRewardsWorkerFox::class.java)
                .addTag(tag)
                .build()
        }

        GET_VIP_DAILY_REWARD_TAG -> {
            OneTimeWorkRequest.Builder(GetVipDailyRewardsWorker::class.java)
                .addTag(tag)
                .build()
        }

        INIT_BOOKSHELF_TAG -> {
            OneTimeWorkRequest.Builder(InitBookshelfWorker::class.java)
                .addTag(tag)
                .build()
        }

        UUID_LOGIN_TAG -> {
            // Like add-to-bookshelf, login waits for a connected network before WorkManager starts
            // it.
            OneTimeWorkRequest.Builder(UuidLoginWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .addTag(tag)
                .build()
        }

        ASYNC_PREFERENCE_TAG -> {
            OneTimeWorkRequest.Builder(AsyncUserPreferenceWorker::class.java)
                .addTag(tag)
                .build()
        }

        SPLASH_ACT_TAG -> {
            OneTimeWorkRequest.Builder(SplashActWorker::class.java)
                .addTag(tag)
                .build()
        }

        BIND_APP_ID_TAG -> {
            OneTimeWorkRequest.Builder(BindAppIdWorker::class.java)
                .addTag(tag)
                .build()
        }

        SHIELD_CHAPTER_TAG -> {
            OneTimeWorkRequest.Builder(ShieldChapterWorker::class.java)
                .addTag(tag)
                .build()
        }

        H5_OFFLINE_CHECKER -> {
            OneTimeWorkRequest.Builder(H5OfflineCheckWorker::class.java)
                .addTag(tag)
                .build()
        }

        else -> {
            // Reached for any string that matches none of the constants, for example a tag with
            // different letter case; nothing is enqueued because the exception escapes before
            // beginUniqueWork is called.
            throw IllegalArgumentException("no such TAG to create workRequest")
        }
    }
}
