/*
 * Shows the page that follows the last chapter of a book, as a list driven by EndController and
 * fed by streams from EndViewModel and ScoreViewModel. onViewCreated subscribes to each stream on
 * the main thread and passes the results to the controller, to toasts, to the loading dialog or to
 * the rating dialog. Every subscription goes into disposables2, which onDestroyView clears. Item
 * clicks come back from the controller as action codes that lead to view-model requests, gift
 * dialogs or the reader. Gift dialogs report back through the RewardCallback methods, which play
 * an animation in the binding's gift frame.
 */
package app.framework.common.ui.reader.end

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import animation.GiftSuccessAnimator
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.bookdetail.ScoreViewModel
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.RewardCallback
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.ui.reader.dialog.end.RateDialog
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.BookEndListBinding
import com.fingerread.app.R
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import errors.ErrorMessages
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.data.worker.WorkScheduler
import group.deny.app.util.ShareHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import android.app.ProgressDialog
import app.model.DedicatedData
import app.model.LastPageBookInfo
import org.json.JSONObject
import resource.ResourceState
import device.ToastUtil

class EndFragment : BaseBindingFragment2<BookEndListBinding>(), RewardCallback , ScreenAutoTracker{
    /**
     * Read lazily on first use and falls back to 0 when there are no arguments. This id keys the
     * EndViewModel factory, the score lookup, the gift dialogs and the tracking calls.
     */
    private val mBookId: Int by lazy {
        arguments?.getInt(BUNDLE_ARG_BOOK_ID) ?: 0
    }
    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: DefaultStateHelper
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives configuration
     * changes. The factory gets mBookId, so the arguments must be readable when this is first
     * touched.
     */
    internal val mViewModel: EndViewModel by lazy {
        ViewModelProvider(this, EndViewModel.ViewModelFactory(mBookId)).get(EndViewModel::class.java)
    }
    /**
     * clear() in onDestroyView disposes the held subscriptions but keeps the container usable, so
     * a recreated view can add new ones.
     */
    private val disposables2 = CompositeDisposable()

    private val mScoreViewModel: ScoreViewModel by lazy {
        ViewModelProvider(this,
            ScoreViewModel.ScoreViewModelFactory()
        ).get(ScoreViewModel::class.java)
    }
    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java)
    }
    private val controller: EndController by lazy {
        EndController()
    }

    /**
     * Lazy because requireContext needs an attached fragment. Only the share-info stream shows or
     * dismisses it.
     */
    private val mLoadingDialog: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply { setMessage(getString(R.string.loading_message)) }
    }

    /**
     * Inflated with attachToParent false because the fragment framework attaches the returned view
     * itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BookEndListBinding.bind(inflater.inflate(R.layout.read_end_fragment, container, false))

    override fun getScreenUrl(): String {
        return "reader_end"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The dollar sign is escaped so Kotlin does not read "$title" as a string template.
            this.put("\$title","reader_end")
        }
    }

    /**
     * The count goes into the same argument slot that onMessage fills with a drawable resource id.
     */
    override fun onCountUpdated(count: Int) {
        GiftSuccessAnimator.showDrawable(
            mBinding.giftSuccessFrame,
            mBinding.giftSuccessImage,
            count,
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation icon finishes the whole host activity rather than popping a back stack.
        mBinding.toolbar.setNavigationOnClickListener { d -> activity?.finish() }
        // Bound to the view lifecycle owner. The retry action calls fetchEndPage again, so a
        // failed load can be repeated from the error view.
        mStateHelper = DefaultStateHelper(mBinding.bookEndListStatus).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(getString(R.string.something_went_wrong)) { d: View? -> mViewModel.fetchEndPage() }
        }
        mBinding.bookEndList.layoutManager = LinearLayoutManager(requireContext())
        // List updates reach the screen only through this adapter, by calling the controller's
        // setters.
        mBinding.bookEndList.adapter = controller.adapter

        // For each book emission the toolbar title is set, the content state is shown and the
        // controller gets the book. A score lookup then starts, and its result arrives in the
        // scoreSubject subscription further down.
        val book = mViewModel.subscribeBook()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                mBinding.toolbar.title = t.name
                mStateHelper.showContent()
                controller.setBook(t)
                mScoreViewModel.searchScore(mBookId)
            }
            .subscribe()
        val lastPageBookInfo = mViewModel.subscribeLastPageBookInfo()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                controller.setLastPageBookInfo(t)
            }
            .subscribe()
        val dedicatedData = mViewModel.subscribeDedicatedData()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                controller.setDedicatedData(t)
            }
            .subscribe()
        // Only Success shows the read-now button. Empty and Error hide it, and Error also shows a
        // formatted toast.
        val recommend = mViewModel.subscribePageBooks()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t ->
                if (t.state == ResourceState.Success) {
                    mBinding.readNow.visibility = View.VISIBLE
                    val list = t.data
                    if (list != null) {
                        // Marks only the first book as selected. For example, three books get the
                        // flags true, false, false. The controller then takes list[0] as the
                        // end-page book.
                        for (i in list.indices) {
                            list[i].selected = i == 0
                        }
                        controller.setRecommend(list)
                        controller.setEndPageBook(list[0])
                        // The show timers are started for the preselected book at index 0.
                        saViewModel.startOrCancelBookShowTimer(
                            show = true,
                            page = "reader_end",
                            sensorData = ItemSensorData(
                                bookId = list[0].bookId.toString(),
                                indexInPage = 0,
                                indexInGroup = 0,
                                recommendId = "10001"
                            )
                        )
                        saViewModel.startOrCancelRecommendShowTimer(
                            recommendId = "10001",
                            indexInPage = 0,
                            page = "reader_end",
                            show = true
                        )
                    }
                } else if (t.state == ResourceState.EmptyStatus) {
                    mBinding.readNow.visibility = View.GONE
                } else if (t.state is ResourceState.Error) {
                    mBinding.readNow.visibility = View.GONE
                    ToastUtil.show(
                        requireContext(),
                        ErrorMessages.format(
                            requireContext(), (t.state as ResourceState.Error).isNetworkError,
                            (t.state as ResourceState.Error).code
                        )
                    )
                }
            }
        // An IdleState emission shows the loading dialog, and Success or Error dismiss it. A
        // Success with null data dismisses the dialog without sharing.
        val shareInfo = mViewModel.subscribeShareInfoResult()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                if (t.state is ResourceState.IdleState) {
                    mLoadingDialog.show()
                } else if (t.state is ResourceState.Success) {
                    mLoadingDialog.dismiss()
                    val data = t.data
                    if (data != null) {
                        ShareHelper.shareText(
                            requireContext(),
                            data.title,
                            data.content,
                            data.img,
                            data.link
                        )
                        // Runs after a successful share, in addition to the call made when the
                        // share item is clicked.
                        WorkScheduler.enqueueFinishBenefits()
                        AnalyticsTracker.trackBookShareClick(
                            mBookId.toString(),
                            shareType = "book",
                            shareTarget = "other"
                        )
                    }
                } else if (t.state is ResourceState.Error) {
                    mLoadingDialog.dismiss()
                    ToastUtil.show(
                        requireContext(),
                        ErrorMessages.format(
                            requireContext(), (t.state as ResourceState.Error).isNetworkError,
                            (t.state as ResourceState.Error).code
                        )
                    )
                }
            }
            .subscribe()
        // Only Error and Success produce a toast. Any other state is ignored.
        val message = mViewModel.subscribeVoteLikeResult()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                if (t.state is ResourceState.Error) {
                    ToastUtil.show(requireContext(), ErrorMessages.format(requireContext(), (t.state as ResourceState.Error).isNetworkError, (t.state as ResourceState.Error).code))
                } else if (t.state == ResourceState.Success) {
                    ToastUtil.show(requireContext(), resources.getString(R.string.like_success))
                }
            }
            .subscribe()
        val prizeMessage = mViewModel.subscribeDedicatedCouponPrizeResult()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                if (t.state is ResourceState.Success) {
                    // The controller is told only on success. Failures show a toast and leave the
                    // list as it is.
                    controller.prizeSuccess()
                } else if (t.state is ResourceState.Error) {
                    ToastUtil.show(requireContext(), ErrorMessages.format(requireContext(), (t.state as ResourceState.Error).isNetworkError, (t.state as ResourceState.Error).code))
                }
            }
            .subscribe()
        val rateDia = mScoreViewModel.scoreSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { t ->
                if (t.state == ResourceState.Success) {
                    // The rating dialog opens only when the lookup succeeds and reports that the
                    // book has not been scored. It is hosted by the parent fragment manager rather
                    // than childFragmentManager.
                    if (!t.data!!.isScore) {
                        RateDialog.newInstance(mBookId).show(parentFragmentManager, null)
                    }
                }
            }
            .subscribe()
        // Collecting these lets onDestroyView dispose of them all at once.
        disposables2.addAll(
            book,
            lastPageBookInfo,
            dedicatedData,
            recommend,
            shareInfo,
            message,
            prizeMessage,
            rateDia
        )

        // type is matched as an action code (1, 18 to 22), not as a list index. Codes not
        // listed here are ignored.
        controller.setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
        override fun onClick(type: Int, item: Any?, data: String?, sensorData: ItemSensorData?) {
            when (type) {
                // a recommended book was selected; data holds its index in the list
                1 -> {
                    val recommendList = controller.getRecommend()
                    if (recommendList != null) {
                        // data is parsed as the tapped index, and null means 0. For example, "2"
                        // on a three-book list gives the flags false, false, true and makes the
                        // third book the end-page book.
                        val index = data?.toInt() ?: 0
                        for (i in recommendList.indices) {
                            recommendList[i].selected = i == index
                        }
                        controller.setRecommend(recommendList)
                        controller.setEndPageBook(recommendList[index])
                        saViewModel.startOrCancelBookShowTimer(
                            show = true,
                            page = "reader_end",
                            sensorData = ItemSensorData(
                                bookId = recommendList[index].bookId.toString(),
                                indexInPage = index,
                                indexInGroup = index,
                                recommendId = "10001"
                            )
                        )
                    }
                }
                // gift / vote dialog, only for logged-in users
                18 -> {
                    requireLoginOf(this@EndFragment, source = "reader_end") {
                        val dialog = GiftsPackVoteFragmentDialog.Factory.newInstance(
                            bookId = mBookId,
                            source = "reader_end",
                            showGiftNum = true
                        )
                        // Passing this fragment as the listener routes gift results to
                        // onRewardUrl, onMessage and onCountUpdated.
                        dialog.setSendGiftListener(this@EndFragment)
                        dialog.show(childFragmentManager,null)
                    }
                }
                // Builds the same dialog through another overload, with true first and mBookId
                // last. As with code 18, login is required first and results come back to this
                // fragment.
                19 ->{
                    requireLoginOf(this@EndFragment, source = "reader_end") {
                        val dialog = GiftsPackVoteFragmentDialog.Factory.newInstance(
                            true,
                            source = "reader_end",
                            mBookId
                        )
                        dialog.setSendGiftListener(this@EndFragment)
                        dialog.show(childFragmentManager,null)
                    }
                }
                // share
                20 -> {
                    // Only requests the share data. The actual sharing happens in the shareInfo
                    // subscription once a Success arrives.
                    mViewModel.getShareInfo()
                    ExternalEventTracker.trackRating("")
                    WorkScheduler.enqueueFinishBenefits()
                }
                // follow / unfollow the author
                21 -> {
                    if (item is LastPageBookInfo) {
                        // A followStatus of 1 is treated as already following. For example, status
                        // 0 gives isFollow true, so a follow request is sent and the controller is
                        // set to 1 without waiting for the request's result.
                        val isFollow = item.followStatus != 1
                        mViewModel.follow(item.userId, isFollow)
                        controller.updateFollow(if (isFollow) 1 else 0)
                    }
                }
                // dedicated book: read it if already changed, otherwise draw the coupon prize
                22 ->{
                    if (item is DedicatedData) {
                        // An already changed item opens the reader on its book. Otherwise a prize
                        // request is sent, and its result arrives in the prizeMessage
                        // subscription.
                        if (item.changed) {
                            ReaderActivity.start(
                                requireContext(),
                                item.book.bookId,
                                source = "reader_end",
                                sourcePosition = "1"
                            )
                        } else {
                            mViewModel.getDedicatedCouponPrize(
                                item.event.eventId,
                                item.event.prizeId
                            )
                        }
                    }
                }
            }
        }
        })
        val readNow = mBinding.readNow.clicks()
            .doOnNext {
                // Nothing happens until the recommend stream or a code-1 click has set an end-page
                // book. A missing continue chapter id is sent as 0.
                val bookId = controller.endPageBookId
                if (bookId != null) {
                    val nid = controller.continueChapterId
                    val context = requireContext()
                    context.startActivity(
                        ReaderActivity.createIntent(
                            bookId,
                            nid ?: 0,
                            context,
                            "reader_end",
                            "1"
                        )
                    )
                }
            }
            .subscribe()
        // Added on its own because it is created after the addAll call above.
        disposables2.add(readNow)
    }


    override fun onDestroyView() {
        // Cleared before super so that no subscription touches the binding after the view has been
        // torn down.
        disposables2.clear()
        super.onDestroyView()
    }

    override fun onRewardUrl(url: String) {
        // Plays the gift animation from an image URL that the gift dialog supplies.
        GiftSuccessAnimator.showUrl(
            mBinding.giftSuccessFrame,
            mBinding.giftSuccessImage,
            url,
            this
        )
    }

    override fun onMessage(message: String?) {
        // The message text is ignored. Every call shows the same vote ticket drawable.
        GiftSuccessAnimator.showDrawable(
            mBinding.giftSuccessFrame,
            mBinding.giftSuccessImage,
            R.drawable.ic_gift_vote_ticket_num,
            this
        )
    }

    companion object {
        /**
         * Argument key from which mBookId is read.
         */
        const val BUNDLE_ARG_BOOK_ID = "book_id"
    }
}
