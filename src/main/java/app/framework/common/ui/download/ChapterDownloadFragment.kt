/*
 * Shows the download options for one book's chapters and lets the user download or unlock the
 * selected range. A DownloadViewModel, built from the book id and start chapter id in the
 * arguments, feeds the screen through several subjects that onViewCreated subscribes to on the
 * main thread: user balances, the download list, list errors, subscription results and chapter
 * errors. The list stream sets chapterItem through bindChapterItem and the user stream sets
 * userInfo, and the unlock button does nothing until both are set. The button then opens the
 * download manager, downloads for free, buys the range with coins, or opens the payment screen.
 * downloadChapters records or restarts the download in the view model, enqueues a WorkManager job
 * and shows a confirmation dialog.
 */
package app.framework.common.ui.download

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.workDataOf
import app.framework.common.BaseBindingFragment
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.download.manage.ChapterDownloadManageActivity
import app.framework.common.ui.payment.PayActivity
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.common.transform.CompletableErrorResolver
import com.elritix.data.SwitchRunnable
import app.ui.binding.DownloadListBinding2
import android.app.ProgressDialog
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat
import group.deny.app.data.worker.WorkScheduler
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.model.ChapterDownloadItem
import app.model.User
import org.json.JSONObject
import device.ToastUtil

class ChapterDownloadFragment : BaseBindingFragment<DownloadListBinding2>(), ScreenAutoTracker {
    /**
     * Read once, on first use. It is 0 when there are no arguments or no "book_id" key, and it
     * goes to the view model factory, the manage and pay screens, and the worker input.
     */
    private val mBookId: Int by lazy {
        arguments?.getInt("book_id") ?: 0
    }

    private val mBookName: String by lazy {
        arguments?.getString("book_name") ?: ""
    }

    /**
     * The range start. It is passed to the view model factory, as the last argument of the batch
     * subscription, and as "start_chapter_id" in the worker input.
     */
    private val mChapterId: Int by lazy {
        arguments?.getInt("begin_chapter_id") ?: 0
    }

    /**
     * Scoped to this fragment through ViewModelProvider, so the factory's ids are only used when
     * no model exists yet for this fragment.
     */
    internal val mViewModel by lazy {
        ViewModelProvider(
            this,
            DownloadViewModel.Factory(mBookId, mChapterId)
        ).get(DownloadViewModel::class.java)
    }

    val mAdapter: DownloadAdapter by lazy { DownloadAdapter() }

    /**
     * Created on first use. It is shown before the batch subscription request and dismissed when
     * resultSubject or chapterErrorSubject emits.
     */
    private val mSubscribeLoadingDialog: ProgressDialog by lazy { ProgressDialog(requireContext()) }


    /**
     * Assigned in onViewCreated. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: DefaultStateHelper

    /**
     * The row last passed to bindChapterItem. It stays null until the first non-empty list
     * arrives, and both the click handler and the user stream skip their work while it is null.
     */
    private var chapterItem: ChapterDownloadItem? = null
    private var userInfo: User? = null

    /**
     * Taken from dedicatedPremium in each download list and added to coin and premium in every
     * affordability check. Example: coin 30, premium 10 and extraCoins 15 give 55, so a realPrice
     * of 50 is bought directly and 60 opens PayActivity.
     */
    private var extraCoins: Int = 0 // 额外金币数量

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DownloadListBinding2.inflate(
            inflater,
            container,
            false
        )

    override fun getScreenUrl() = "download_chapter"

    /**
     * The escaped dollar makes the property key the literal text "$title".
     */
    override fun getTrackProperties() = JSONObject().put("\$title", "download_chapter")

    override fun onResume() {
        super.onResume()
        // Emits 1 into balanceSubject on every resume. The error state's retry button emits the
        // same value.
        mViewModel.balanceSubject.onNext(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.stateLayout.let {
            // Bound to the view lifecycle. The empty and error states are configured here, before
            // any data arrives, so the streams below only need to call showEmpty, showError or
            // showContent.
            mStateHelper = DefaultStateHelper(it).apply {
                bindLifecycle(viewLifecycleOwner)
                showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
                showErrorWithRetry(
                    getString(R.string.something_went_wrong),
                    View.OnClickListener {
                        mViewModel.balanceSubject.onNext(1)
                    })
            }
        }

        mBinding.toolbar.title = getString(R.string.download_chapter)

        mBinding.downloadList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.downloadList.adapter = mAdapter
        mBinding.downloadList.addOnItemTouchListener(ChapterItemClickListener(this))
        mBinding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // Branch order matters. An already downloaded range opens the manager even when it still
        // has chapters to unlock. A count of zero or less downloads without payment. Otherwise the
        // combined balance decides between buying and paying.
        val unlock = mBinding.chapterDownloadUnlock.clicks().subscribe {
            val item = chapterItem
            if (item != null) {
                val info = userInfo
                if (info != null) {
                    if (mViewModel.isChaptersDownloaded(
                            item.chapterNum,
                            item.chapterId
                        )
                    ) {
                        ChapterDownloadManageActivity.start(requireContext(), mBookId)
                        activity?.finish()
                    } else if (item.count <= 0) {
                        downloadChapters(item)
                    } else if (
                        info.coin + info.premium + extraCoins >= item.realPrice
                    ) {
                        // The guard avoids calling show on a dialog that is already visible, for
                        // example after repeated clicks.
                        if (!mSubscribeLoadingDialog.isShowing) {
                            mSubscribeLoadingDialog.show()
                        }
                        val viewModel = mViewModel
                        val repository = viewModel.bookRepository
                        // ignoreElement keeps only completion or error. SwitchRunnable runs on
                        // completion before CompletableErrorResolver is applied, and DispatchTask
                        // runs after it.
                        val request = repository.coreStore.networkStore.api
                            .subscribeChapterBatch3(viewModel.bookId, item.chapterNum, 1, mChapterId)
                            .ignoreElement()
                            .doOnComplete(SwitchRunnable(repository, 1))
                            .compose(CompletableErrorResolver())
                        // On success DownloadViewModelAction reports through the view model. A
                        // failure is sent to chapterErrorSubject with code 0, and a null message becomes an
                        // empty toast text.
                        val disposable = request
                            .doOnComplete(DispatchTask(viewModel, 0))
                            .doOnError { viewModel.chapterErrorSubject.onNext(Pair(0, it.message.orEmpty())) }
                            .subscribe()
                        // Kept in the view model's disposables rather than the fragment's, so this
                        // request is not disposed together with the fragment's own subscriptions.
                        viewModel.disposables.add(disposable)
                    } else {
                        // Reached when coin + premium + extraCoins is below realPrice. The book id
                        // is passed as a string.
                        startActivity(
                            PayActivity.createIntent(
                                requireContext(),
                                true,
                                mBookId.toString()
                            )
                        )
                    }
                }
            }
        }
        // Only the click subscription is registered here. The data streams are registered together
        // at the end of this method.
        disposables.addAll(unlock)

        // Stores the latest balances and redraws the button using the same four-way rule as the
        // click handler and bindChapterItem, so a change to one condition must be made in all
        // three places.
        val user = mViewModel.userInfoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                userInfo = it
                mBinding.coinValue.text = it.coin.toString()
                mBinding.voucherValue.text = it.premium.toString()
                val item = chapterItem
                if (item != null) {
                    if (mViewModel.isChaptersDownloaded(
                            item.chapterNum,
                            item.chapterId
                        )
                    ) {
                        mBinding.chapterDownloadUnlock.text = getString(R.string.to_check_downloads)
                        mBinding.chapterDownloadUnlock.setBackgroundColor(
                            resources.getColor(R.color.colorAccentAlpha)
                        )
                        mBinding.chapterDownloadUnlock.setTextColor(
                            resources.getColor(R.color.colorAccent)
                        )
                    } else if (item.count <= 0) {
                        mBinding.chapterDownloadUnlock.text = getString(R.string.detail_download)
                        mBinding.chapterDownloadUnlock.setBackgroundColor(
                            resources.getColor(R.color.colorAccent)
                        )
                        mBinding.chapterDownloadUnlock.setTextColor(
                            resources.getColor(R.color.white)
                        )
                    } else if (it.coin + it.premium + extraCoins < item.realPrice) {
                        mBinding.chapterDownloadUnlock.text =
                            getString(R.string.subscribe_button_get_coins)
                        mBinding.chapterDownloadUnlock.setBackgroundColor(
                            resources.getColor(R.color.colorAccent)
                        )
                        mBinding.chapterDownloadUnlock.setTextColor(
                            resources.getColor(R.color.white)
                        )
                    } else {
                        mBinding.chapterDownloadUnlock.text =
                            getString(R.string.chapter_download_unlock)
                        mBinding.chapterDownloadUnlock.setBackgroundColor(
                            resources.getColor(R.color.colorAccent)
                        )
                        mBinding.chapterDownloadUnlock.setTextColor(
                            resources.getColor(R.color.white)
                        )
                    }
                }
            }
            .subscribe()

        // extraCoins is updated before bindChapterItem runs, so the affordability check in
        // bindChapterItem already uses the new dedicatedPremium.
        val downloadList = mViewModel.downloadListSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                extraCoins = it.dedicatedPremium
                mBinding.extraCoinValue.text = it.dedicatedPremium.toString()
                val items = it.data
                if (items.isNotEmpty()) {
                    mAdapter.setNewData(items)
                    // The adapter's selectedPosition must be a valid index into the new list,
                    // because it is used directly to pick the row to bind.
                    bindChapterItem(items[mAdapter.selectedPosition])
                    mStateHelper.showContent()
                } else {
                    // On an empty list chapterItem is not cleared, and only the state layout
                    // changes.
                    mStateHelper.showEmpty()
                }
            }
            .subscribe()

        val errorList = mViewModel.downloadErrorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Any emission switches to the error state whose retry button was set up above.
                mStateHelper.showError()
            }
            .subscribe()

        // Fires after a successful purchase. With the auto-load switch on, it continues straight
        // into downloadChapters for the current row. Otherwise it toasts and closes the screen.
        // The switch is only visible when count > 0.
        val result = mViewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (mSubscribeLoadingDialog.isShowing) {
                    mSubscribeLoadingDialog.dismiss()
                }
                if (mBinding.autoLoadSwitch.isChecked) {
                    val item = chapterItem
                    if (item != null) {
                        downloadChapters(item)
                    }
                } else {
                    ToastUtil.show(requireContext(), getString(R.string.download_success_unlock))
                    requireActivity().finish()
                }
            }
            .subscribe()

        val error = mViewModel.chapterErrorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (mSubscribeLoadingDialog.isShowing) {
                    mSubscribeLoadingDialog.dismiss()
                }
                // Only the message half of the pair is shown. The code in first is not used here.
                ToastUtil.show(requireContext(), it.second)
            }
            .subscribe()

        // Tied to the fragment's disposables, like the click subscription above.
        disposables.addAll(user, result, downloadList, error, errorList)
    }

    private fun downloadChapters(item: ChapterDownloadItem) {
        // activeNetworkInfo can be null when there is no network, which the null-safe check treats
        // as not connected. In that case the method returns before anything is recorded or
        // enqueued.
        val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        val isConnected = activeNetwork?.isConnected == true
        if (!isConnected) {
            ToastUtil.show(context, getString(R.string.no_network))
            return
        }
        // A chapterNum of -1 stands for every known chapter. Example: -1 with 120 chapterIds gives
        // 120, while 50 gives 50. The worker input below still receives the raw chapterNum.
        val chapterCount = if (item.chapterNum == -1) mViewModel.chapterIds.size else item.chapterNum
        // 0 means no new task was started, 1 means it starts now, and 2 means it waits behind
        // other downloading books. It selects between the toast and the start or pending dialog
        // text.
        var notifyType = 0
        val downloadBook = mViewModel.downloadBookInfo
        val downloadingBooks = mViewModel.downloadingBooks
        // With no stored download record, a ChapterRecordTask runs on the io scheduler. If the
        // book itself is not loaded, notifyType stays 0.
        if (downloadBook == null) {
            val book = mViewModel.book
            if (book != null) {
                notifyType = if (downloadingBooks.isEmpty()) {
                    1
                } else {
                    2
                }
                mViewModel.disposables.add(
                    Completable.fromAction(ChapterRecordTask(mViewModel, book, item.chapterId, chapterCount))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                )
            }
        } else {
            // An existing record only restarts when downloadState is 0. Any other state leaves
            // notifyType at 0.
            if (downloadBook.downloadState == 0) {
                notifyType = if (downloadingBooks.isEmpty()) {
                    1
                } else {
                    2
                }
                mViewModel.disposables.add(
                    Completable.fromAction(ChapterDownloadTask(mViewModel, chapterCount))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                )
            }
        }
        if (notifyType == 0) {
            // No work is enqueued and no dialog is shown in this branch.
            ToastUtil.show(requireContext(), getString(R.string.download_have_task))
        } else {
            val bookId = mBookId
            val bookName = mBookName
            // The fragment's begin chapter goes in as "start_chapter_id" and the selected row's
            // chapterId as "end_chapter_id".
            val chapterHigh = mChapterId
            val chapterLow = item.chapterId
            val data = workDataOf(
                    "book_id" to bookId,
                    "book_name" to bookName,
                    "count" to item.chapterNum,
                    "end_chapter_id" to chapterLow,
                    "start_chapter_id" to chapterHigh
                )
            val workManager = WorkScheduler.workManager
            val chapterKey = ":$bookId"
            // No placeholder in the format: all books share one work chain and tag.
            val workId = "DownloadChaptersWorkerNovelCat".format(chapterKey)
            // The job waits for a connected network. Retries use linear backoff starting at
            // WorkRequest.MIN_BACKOFF_MILLIS, so each further retry waits one more step of that
            // length. The tag is the same string as the unique work name.
            val downloadRequest = OneTimeWorkRequestBuilder<DownloadChaptersWorkerNovelCat>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    WorkRequest.MIN_BACKOFF_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                .setInputData(data)
                .addTag("DownloadChaptersWorkerNovelCat".format(chapterKey))
                .build()
            // With APPEND_OR_REPLACE, a new request is chained after existing work of the same
            // name. If that chain has failed or been cancelled, it is replaced by a new chain
            // instead.
            workManager.beginUniqueWork(workId, ExistingWorkPolicy.APPEND_OR_REPLACE, downloadRequest as OneTimeWorkRequest).enqueue()
            val title = getString(R.string.download_chapter_notice_title)
            val description: String
            // Type 1 uses the "start" text and type 2 the "pending" text.
            if (notifyType == 1) {
                description = getString(R.string.download_chapter_notice_desc_start)
            } else {
                description = getString(R.string.download_chapter_notice_desc_pending)
            }
            val negative = getString(R.string.download_chapter_notice_negative)
            val positive = getString(R.string.download_chapter_notice_positive)
            val downloadStartDialog = NormalDialog()
            downloadStartDialog.arguments = Bundle().apply {
                putString("dia_title", title)
                putString("dia_desc", description)
                putString("dia_negative", negative)
                putString("dia_positive", positive)
            }
            // Both dialog buttons close the activity. Only the positive button first opens the
            // download manager for this book.
            downloadStartDialog.onPositive = {
                ChapterDownloadManageActivity.start(requireContext(), mBookId)
                activity?.finish()
            }
            downloadStartDialog.onNegative = {
                activity?.finish()
            }
            // Shown through childFragmentManager, so the dialog belongs to this fragment.
            downloadStartDialog.show(childFragmentManager, "DownloadStartDialog")
        }
    }

    /**
     * Records the row used by the click handler and the user stream, and fills the price and count
     * views. The count, coin, switch and description views are visible only when count > 0.
     */
    fun bindChapterItem(item: ChapterDownloadItem) {
        chapterItem = item

        // The unlock count is inserted into the localized template with String.format.
        mBinding.downloadUnlockNum.text =
            getString(R.string.download_chapter_unlock_nums).format(item.count)
        mBinding.downloadUnlockCoin.text = (item.realPrice).toString()
        mBinding.downloadUnlockNum.visibility = if (item.count > 0) View.VISIBLE else View.GONE
        mBinding.downloadUnlockCoinImg.visibility = if (item.count > 0) View.VISIBLE else View.GONE
        mBinding.downloadUnlockCoin.visibility = if (item.count > 0) View.VISIBLE else View.GONE
        mBinding.autoLoadSwitch.visibility = if (item.count > 0) View.VISIBLE else View.GONE
        mBinding.autoLoadSwitchDesc.visibility = if (item.count > 0) View.VISIBLE else View.GONE
        val info = userInfo
        // The button state is only set once balances are known. Until then the user stream sets it
        // when userInfo arrives.
        if (info != null) {
            if (mViewModel.isChaptersDownloaded(
                    item.chapterNum,
                    item.chapterId
                )
            ) {
                mBinding.chapterDownloadUnlock.text = getString(R.string.to_check_downloads)
                mBinding.chapterDownloadUnlock.setBackgroundColor(
                    resources.getColor(R.color.colorAccentAlpha)
                )
                mBinding.chapterDownloadUnlock.setTextColor(
                    resources.getColor(R.color.colorAccent)
                )
            } else if (item.count <= 0) {
                mBinding.chapterDownloadUnlock.text = getString(R.string.detail_download)
                mBinding.chapterDownloadUnlock.setBackgroundColor(
                    resources.getColor(R.color.colorAccent)
                )
                mBinding.chapterDownloadUnlock.setTextColor(
                    resources.getColor(R.color.white)
                )
            } else if (info.coin + info.premium + extraCoins < item.realPrice) {
                mBinding.chapterDownloadUnlock.text =
                    getString(R.string.subscribe_button_get_coins)
                mBinding.chapterDownloadUnlock.setBackgroundColor(
                    resources.getColor(R.color.colorAccent)
                )
                mBinding.chapterDownloadUnlock.setTextColor(
                    resources.getColor(R.color.white)
                )
            } else {
                mBinding.chapterDownloadUnlock.text =
                    getString(R.string.chapter_download_unlock)
                mBinding.chapterDownloadUnlock.setBackgroundColor(
                    resources.getColor(R.color.colorAccent)
                )
                mBinding.chapterDownloadUnlock.setTextColor(
                    resources.getColor(R.color.white)
                )
            }
        }
    }

    /**
     * Observes while the view lifecycle is active. Only the first WorkInfo's state is checked.
     */
    private fun observeChapterDownloadWorker(workInfoLiveData: LiveData<List<WorkInfo>>) {
        workInfoLiveData.observe(viewLifecycleOwner) { workInfos ->
            if (workInfos.isNotEmpty()) {
                val state = workInfos[0].state
                // Only SUCCEEDED and FAILED show a toast. Enqueued, running, blocked and cancelled
                // states are ignored.
                if (state == WorkInfo.State.SUCCEEDED) {
                    ToastUtil.show(requireContext(), "download success")
                } else if (state == WorkInfo.State.FAILED) {
                    ToastUtil.show(requireContext(), "download failed")
                }
            }
        }
    }
}
