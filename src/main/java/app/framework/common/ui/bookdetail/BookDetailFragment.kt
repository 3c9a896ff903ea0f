/*
 * Shows one book's detail page as a fragment. It reads the book id in onAttach and the other
 * arguments lazily, and builds an Epoxy DetailController inside a four-span grid. It then
 * subscribes one handler object per view-model stream, and each update runs on the main thread.
 * The fields are internal so that those handlers, which are all given this fragment, can read and
 * update shared state such as book, recommendBooks, totalComments and controller. The viewModel is
 * keyed by bookId, so onAttach must have stored a numeric id before anything first touches
 * viewModel.
 */
package app.framework.common.ui.bookdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.gift.RewardCallback
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.mine.VipInfoViewModel
import app.framework.common.widgets.DefaultStateHelper
import app.model.Book
import app.model.Recommend
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.highlight.HighlightBuilder
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import app.ui.binding.BookDetailBinding
import android.app.ProgressDialog
import animation.GiftSuccessAnimator
import app.model.Comment
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Book detail screen
 */
class BookDetailFragment : BaseBindingFragment2<BookDetailBinding>(), RewardCallback, ScreenAutoTracker {
  private val trackTitle = ""
  private val trackCategory = ""
  private val trackSource = ""

  internal var initialized = false
  internal var highlightBuilder: HighlightBuilder? = null
  internal var recommendBooks: Recommend? = null
  internal var book: Book? = null
  internal lateinit var controller: DetailController
  internal lateinit var mStateHelper: DefaultStateHelper
  internal var reportDialog: BookInfringementReportDialog? = null

  /**
   * Created on first access and then kept for the life of the fragment, so the handlers that
   * receive this fragment all append to and read from one list.
   */
  internal val totalComments: ArrayList<Comment> by lazy {
    ArrayList<Comment>()
  }

  internal var bookId = ""

  /**
   * Bundle.getInt returns 0 when the key is absent, and 0 is also the result with no arguments, so
   * 0 means no recommend id in the top-book lookup in onViewCreated.
   */
  internal val recommendId: Int by lazy {
    arguments?.getInt("recommend_id") ?: 0
  }

  internal val rankType: String by lazy {
    arguments?.getString("rank_type") ?: ""
  }
  /**
   * Falls back to "other" both when there are no arguments and when the key is missing, because
   * getString returns null for a missing key.
   */
  internal val sourcePage: String by lazy {
    arguments?.getString("source_page") ?: "other"
  }
  /**
   * bookId.toInt() throws on an empty or non-numeric id, so this must first be read after onAttach
   * has stored a numeric book_id. The provider is scoped to this fragment and returns the same
   * instance on later calls.
   */
  internal val viewModel: BookDetailViewModel by lazy {
    val bookId = bookId.toInt()
    val factory = BookDetailViewModel.ViewModelFactory(bookId)
    ViewModelProvider(this, factory).get(BookDetailViewModel::class.java)
  }

  internal val scoreViewModel: ScoreViewModel by lazy {
    ViewModelProvider(
      this,
      ScoreViewModel.ScoreViewModelFactory()
    ).get(ScoreViewModel::class.java)
  }

  /**
   * Declared as a Lazy object rather than a delegate, so holders can call isInitialized() without
   * creating the dialog. The dialog needs a context, so it can only be created while the fragment
   * is attached.
   */
  internal val loadingDialog: Lazy<ProgressDialog> = lazy {
    ProgressDialog(requireContext()).apply {
      setMessage(getString(R.string.loading_message))
    }
  }

  internal val reportBookViewModel: ReportBookViewModel by lazy {
    ViewModelProvider(
      this,
      ReportBookViewModel.ReportBookViewModelFactory()
    ).get(ReportBookViewModel::class.java)
  }

  /** The user's VIP state, which decides whether the detail shows its VIP card. */
  internal val vipViewModel: VipInfoViewModel by lazy {
    ViewModelProvider(this, VipInfoViewModel.VipInfoViewModelFactory()).get(VipInfoViewModel::class.java)
  }

  /**
   * Also exposed as a Lazy object, so callers can check isInitialized() before creating the
   * analytics model.
   */
  internal val sensorsAnalyticsViewModel: Lazy<SensorsAnalyticsViewModel> = lazy {
    ViewModelProvider(
      this,
      SensorsAnalyticsViewModel.Factory()
    ).get(SensorsAnalyticsViewModel::class.java)
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookDetailBinding {
    // Inflates with attachToRoot false and leaves adding the view to the fragment machinery.
    return BookDetailBinding.bind(inflater.inflate(R.layout.book_detail_frag, container, false))
  }

  override fun getScreenUrl(): String {
    return "details"
  }

  override fun getTrackProperties(): JSONObject {
    // The "$" is escaped so the property key is the literal text $title.
    return JSONObject().put("\$title", "details")
  }

  /**
   * Plays the gift animation with the returned count, then reloads the top-three rewarders so the
   * list reflects the new gift.
   */
  override fun onCountUpdated(count: Int) {
    GiftSuccessAnimator.showDrawable(mBinding.giftSuccessFrame, mBinding.giftSuccessImage, count, this)
    viewModel.requestRewardTopThree()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results other than RESULT_OK are ignored. Request codes not listed below also do nothing.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        665 -> viewModel.loadBook(bookId)
        // Reloads the book and also opens chapter download from its default chapter. book?.name
        // may be null if no book has loaded yet.
        666 -> {
          viewModel.loadBook(bookId)
          ChapterDownloadActivity.Launcher.startFromDefaultChapter(
            requireContext(),
            bookId.toInt(),
            book?.name
          )
        }

        777 -> viewModel.requestRewardTopThree()
        776 -> {
          viewModel.loadComments()
        }

      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // onAttach runs before onViewCreated and onResume, so bookId is set before either one uses it.
    // A missing key leaves bookId empty.
    arguments?.let {
      bookId = it.getString("book_id") ?: ""
    }
  }

  override fun onPause() {
    super.onPause()
    // Paired with the attach in onResume, so the tracker is only bound to the list while the
    // screen is in the foreground.
    epoxyVisibilityTracker.detach(mBinding.bookList)
  }

  override fun onResume() {
    super.onResume()
    epoxyVisibilityTracker.attach(mBinding.bookList)
    // Uses toIntOrNull with 0 as the fallback, so a bad id asks for score 0 instead of throwing.
    // Comments and VIP state are also refreshed on every resume, not only once.
    scoreViewModel.searchScore(bookId.toIntOrNull() ?: 0)
    viewModel.loadComments()
    vipViewModel.updateSubject.onNext(1)
  }

  /**
   * A single lazy instance, so onPause detaches the same tracker that onResume attached.
   */
  private val epoxyVisibilityTracker by lazy {
    EpoxyVisibilityTracker()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Logs a content-view event carrying the book id each time the view is created.
    ExternalEventTracker.mFbLogger.logEvent(
      "fb_mobile_content_view",
      1.0,
      bundleOf(
        "fb_content_type" to "product",
        "fb_content_id" to bookId,
        "fb_currency" to "USD"
      )
    )
    mBinding.apply {
      toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
      toolbar.inflateMenu(R.menu.book_detail_menu)
      toolbar.setOnMenuItemClickListener {
        when (it.itemId) {
          R.id.action_more -> {
            showToolbarMoreDialog()
          }
        }
        // Returns true for every item, so all menu clicks are consumed, including items that are
        // not matched here.
        true
      }
      // A new controller is built each time the view is created. Its click and visibility
      // listeners all receive this fragment.
      controller = DetailController().apply {
        bookCommentMoreClick = CommentMoreTipsCallback(this@BookDetailFragment)
        setOnEpoxyItemClickedListener(BookDetailItemClickListener(this@BookDetailFragment))
        setOnBookItemVisibleChangeListener(SensorDataCallback(this@BookDetailFragment))
        setOnBookItemFullVisibleChangeListener(RecommendSensorCallback(this@BookDetailFragment))

        // Top books cached by rank type, otherwise by recommend id
        when {
          // rankType wins when it is set: with rank_type "a" and recommend_id 5, only "a" is
          // looked up, even if that lookup finds nothing. The registry holds weak references, so
          // get() can return null and leave the top books unset.
          rankType.isNotBlank() -> {
            WeakReferenceRegistry.registry[rankType]?.get()?.also { pagerInfo ->
              setTopBooks(pagerInfo)
            }
          }

          recommendId != 0 -> {
            WeakReferenceRegistry.registry[recommendId.toString()]?.get()
              ?.also { pagerInfo ->
                setTopBooks(pagerInfo)
              }
          }
        }
      }
      // An item counts as partly seen once 75 percent of it is on screen.
      epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
      bookList.apply {
        setItemViewCacheSize(20)
      }
      // The grid has 4 columns. The controller's spanSizeLookup decides how many of the 4 spans
      // each model takes, so full-width rows use 4.
      val gmManager = GridLayoutManager(requireContext(), 4).apply {
        spanSizeLookup = controller.spanSizeLookup
      }
      bookList.layoutManager = gmManager
      bookList.adapter = controller.adapter
      bookList.addItemDecoration(BookDetailItemDecoration())
      bookList.addOnScrollListener(BookDetailScrollListener(this@BookDetailFragment, gmManager))
      addButton.isEnabled = true
      // The empty and error states are set up ahead of time. Retry reloads the book, and the
      // helper is tied to the view lifecycle rather than the fragment's.
      mStateHelper = DefaultStateHelper(bookListStatus).apply {
        showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        showErrorWithRetry(getString(R.string.something_went_wrong)) {
          viewModel.loadBook(bookId)
        }
        bindLifecycle(viewLifecycleOwner)
      }

      // Each click builds a new action around this fragment and invokes it with the click event.
      // The same pattern is used for the other three buttons.
      disposables.add(
        readButton.clicks()
          .subscribe { ReadBookAction(this@BookDetailFragment)(it) }
      )

      disposables.add(
        addLibraryLayout.clicks()
          .subscribe { AddToWishlistAction(this@BookDetailFragment)(it) }
      )

      disposables.add(
        unlockView.clicks()
          .subscribe { UnlockViewAction(this@BookDetailFragment)(it) }
      )

      disposables.add(
        sendGiftLayout.clicks()
          .subscribe { SendGiftAction(this@BookDetailFragment)(it) }
      )

      disposables.add(
        reportBookViewModel.observeBlockUser().observeOn(AndroidSchedulers.mainThread())
          .subscribe { BlockUserSubscribeAction(this@BookDetailFragment)(it) }
      )

      disposables.add(
        viewModel.addToLibrarySubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { LibraryFullObserver(this@BookDetailFragment)(it) }
          .subscribe()
      )

      disposables.add(
        viewModel.bookSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { SetupBookAction(this@BookDetailFragment)(it) }
      )

      disposables.add(
        viewModel.commentsSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { CommentsObserver(this@BookDetailFragment)(it) }
      )
      disposables.add(
        viewModel.recommendSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { RecommendObserver(this@BookDetailFragment)(it) }
      )
      disposables.add(
        viewModel.bookFavoriteSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { FavoriteStateObserver(this@BookDetailFragment)(it) }
      )
      disposables.add(
        viewModel.bookStateSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { BookStateObserver(this@BookDetailFragment)(it) }
      )

      disposables.add(
        viewModel.sameAuthorBooksSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { OtherBooksObserver(this@BookDetailFragment)(it) }
      )

      disposables.add(
        reportBookViewModel.chapterIssuesSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { ReportResultObserver(this@BookDetailFragment)(it) }
      )

      disposables.add(
        reportBookViewModel.commentReportSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { ReportCommentObserver(this@BookDetailFragment)(it) }
      )

      disposables.add(
        viewModel.voteCommentResultSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { VoteResultObserver(this@BookDetailFragment)(it) }
          .subscribe()
      )

      // throttleFirst lets the first vote click through and drops the rest for 1000 ms. For
      // example, clicks at 0, 400 and 1200 ms pass only the 0 and 1200 ms clicks. Throttling
      // happens before the switch to the main thread.
      disposables.add(
        viewModel.clickVoteCommentSubject.hide()
          .throttleFirst(
            1000L,
            TimeUnit.MILLISECONDS
          )
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { VoteProofreadHandler(this@BookDetailFragment)(it) }
          .subscribe()
      )

      disposables.add(
        viewModel.shareInfoSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { ShareInfoObserver(this@BookDetailFragment)(it) }
          .subscribe()
      )
      disposables.add(
        viewModel.rewardTopThreeSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { RewardInfoObserver(this@BookDetailFragment)(it) }
          .subscribe()
      )
      disposables.add(
        viewModel.deleteCommentSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { DeleteMessageObserver(this@BookDetailFragment)(it) }
          .subscribe()
      )
      // Only the opening flag reaches the VIP card. The second argument is always null here.
      disposables.add(
        vipViewModel.vipOwnerSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { controller.setVipInfo(it.opening, null) }
      )
      disposables.add(
        viewModel.newBookSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { BookExtensionObserver(this@BookDetailFragment)(it) }
          .subscribe()
      )

      disposables.add(
        viewModel.subscribeResultSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { DeleteResultObserver(it) }
          .subscribe()
      )

      disposables.add(
        scoreViewModel.scoreSubject.hide().observeOn(AndroidSchedulers.mainThread())
          .doOnNext { ScoreSubscribeAction(this@BookDetailFragment)(it) }
          .subscribe()
      )

      disposables.add(
        scoreViewModel.submitSubject.hide().observeOn(AndroidSchedulers.mainThread())
          .doOnNext { SearchScoreSubscribeAction(this@BookDetailFragment)(it) }
          .subscribe()
      )

      disposables.add(
        viewModel.reportInfoSubject.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { ReportTortsSubscribeAction(this@BookDetailFragment)(it) }
          .subscribe()
      )
    }
  }

  /**
   * The toolbar's more menu (download, report, share); DispatchingCallback handles the items.
   */
  private fun showToolbarMoreDialog() {
    val callback = DispatchingCallback(this, 0)
    // The popup is anchored to the toolbar and aligned to its end edge, so it opens under the more
    // button.
    PopupMenu(requireContext(), mBinding.toolbar, Gravity.END).apply {
      inflate(R.menu.book_detail_more_menu)
      // Clicks go to the DispatchingCallback built above, which was created with this fragment and
      // 0.
      setOnMenuItemClickListener { callback.onMenuItemClick(it) }
      show()
    }
  }

  override fun onMessage(message: String?) {
    // The vote-ticket animation plays even when message is null. The extension text is updated
    // only for a non-null message.
    GiftSuccessAnimator.showDrawable(
      mBinding.giftSuccessFrame,
      mBinding.giftSuccessImage,
      R.drawable.ic_gift_vote_ticket_num,
      this
    )
    message?.apply {
      controller.updateExtension(message)
    }
  }

  override fun onRewardUrl(url: String) {
    // Same animation frame as the other reward callbacks, but the image is loaded from the given
    // URL instead of a drawable.
    GiftSuccessAnimator.showUrl(mBinding.giftSuccessFrame, mBinding.giftSuccessImage, url, this)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
