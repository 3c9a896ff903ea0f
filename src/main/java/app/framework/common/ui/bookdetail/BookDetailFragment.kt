package app.framework.common.ui.bookdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.gift.RewardCallback
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.widgets.DefaultStateHelper
import app.model.Book
import app.model.Recommend2
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.highlight.HighlightBuilder
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import app.ui.binding.BookDetailBinding
import w2.LoadingDialog
import x2.GiftAnimator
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

  private var initialized = false
  private var highlightBuilder: HighlightBuilder? = null
  private var recommendBooks: Recommend2? = null
  private var book: Book? = null
  private lateinit var detailController: DetailController
  private var stateHelper: DefaultStateHelper? = null
  private var reportDialog: BookInfringementReportDialog? = null

  private val totalComments: List<Comment> by lazy {
    ArrayList<Comment>()
  }

  private var bookId = ""

  /**
   * Defaults to 0 when the fragment has no arguments or the key is missing.
   */
  private val recommendId: Int by lazy {
    arguments?.getInt("recommend_id") ?: 0
  }

  private val rankType: String by lazy {
    arguments?.getString("rank_type") ?: ""
  }
  private val sourcePage: String by lazy {
    // Falls back to "other" when no source page is passed.
    arguments?.getString("source_page") ?: "other"
  }
  private val viewModel: BookDetailViewModel by lazy {
    // Requires bookId to be numeric before first access. It is read from the arguments in
    // onAttach, and toInt() throws on an empty or non-numeric string.
    val bookId = bookId.toInt()
    val factory = BookDetailViewModel.ViewModelFactory(bookId)
    ViewModelProvider(this, factory).get(BookDetailViewModel::class.java)
  }

  private val scoreViewModel: ScoreViewModel by lazy {
    ViewModelProvider(
      this,
      ScoreViewModel.ScoreViewModelFactory()
    ).get(ScoreViewModel::class.java)
  }

  private val loadingDialog: LoadingDialog by lazy {
    LoadingDialog(requireContext()).apply {
      setMessage(getString(R.string.loading_message))
    }
  }

  private val reportBookViewModel: ReportBookViewModel by lazy {
    ViewModelProvider(
      this,
      ReportBookViewModel.ReportBookViewModelFactory()
    ).get(ReportBookViewModel::class.java)
  }

  private val saViewModel: SensorsAnalyticsViewModel by lazy {
    ViewModelProvider(
      this,
      SensorsAnalyticsViewModel.SensorsAnalyticsViewModelFactory()
    ).get(SensorsAnalyticsViewModel::class.java)
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookDetailBinding {
    return BookDetailBinding.bind(inflater.inflate(R.layout.book_detail_frag, container, false))
  }

  override fun getScreenUrl(): String {
    return "details"
  }

  override fun getTrackProperties(): JSONObject {
    // The dollar sign is escaped so the key is the literal "$title", not a string template.
    return JSONObject().put("\$title", "details")
  }

  /**
   * Shows the gift count animation, then refreshes the top-three reward list so it includes the
   * new reward.
   */
  override fun onCountUpdated(count: Int) {
    GiftAnimator.showGiftCount(mBinding.giftSuccessFrame, mBinding.giftSuccessImage, count, this)
    viewModel.requestRewardTopThree()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results other than RESULT_OK are ignored whatever the request code.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        665 -> viewModel.loadBook(bookId)
        // Reloads the book and also opens chapter download from the default chapter, passing the
        // current book name, which may be null.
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
    arguments?.let {
      // Set here so bookId is ready before onViewCreated and before the lazy viewModel first reads
      // it. It stays empty when the argument is absent.
      bookId = it.getString("book_id") ?: ""
    }
  }

  override fun onPause() {
    super.onPause()
    epoxyVisibilityTracker.c(mBinding.bookDetailList)
  }

  override fun onResume() {
    super.onResume()
    epoxyVisibilityTracker.a(mBinding.bookDetailList)
    // toIntOrNull falls back to 0, so a non-numeric id searches the score for 0 instead of
    // throwing. Runs on every resume, so score and comments refresh after returning from another
    // screen.
    scoreViewModel.searchScore(bookId.toIntOrNull() ?: 0)
    viewModel.loadComments()
  }

  private val epoxyVisibilityTracker by lazy {
    EpoxyVisibilityTracker()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Logged on every view creation, so the event fires again when the view is recreated, for
    // example after navigating back.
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
      toolbar.k(R.menu.book_detail_menu)
      toolbar.setOnMenuItemClickListener {
        when (it.itemId) {
          R.id.action_more -> {
            showToolbarMoreDialog()
          }
        }
        // Every menu item click is reported as handled, including items other than action_more.
        true
      }
      detailController = DetailController().apply {
        setBookCommentMoreClick(bookCommentMoreListener(this@BookDetailFragment))
        setOnEpoxyItemClickedListener {
          itemClicked(it)
        }
        setOnBookItemVisibleChangeListener { viewModel.isBookItemVisible = it }
        setOnBookItemFullVisibleChangeListener { viewModel.isBookItemFullVisible = it }

        // Top books cached by rank type, otherwise by recommend id
        when {
          rankType.isNotBlank() -> {
            // rankType takes precedence over recommendId. The registry holds weak references, so
            // get() may return null once collected, and then no top books are set.
            WeakReferenceRegistry.references[rankType]?.get()?.also { pagerInfo ->
              setTopBooks(pagerInfo)
            }
          }

          // recommendId defaults to 0 when the argument is absent, and 0 means no cached lookup by
          // recommend id.
          recommendId != 0 -> {
            WeakReferenceRegistry.references[recommendId.toString()]?.get()
              ?.also { pagerInfo ->
                setTopBooks(pagerInfo)
              }
          }
        }
      }
      // An item counts as partially seen once 75 percent of it is visible.
      epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
      bookDetailList.apply {
        // Keeps up to 20 off-screen item views cached instead of rebinding them on scroll back.
        setItemViewCacheSize(20)
      }
      // The grid has 4 spans, and the controller's spanSizeLookup decides how many of them each
      // item takes.
      val gmManager = GridLayoutManager(requireContext(), 4).apply {
        spanSizeLookup = detailController.spanSizeLookup
      }
      bookDetailList.layoutManager = gmManager
      bookDetailList.adapter = detailController.adapter
      bookDetailList.addItemDecoration(BookDetailItemDecoration())
      bookDetailList.addOnScrollListener(BookDetailScrollListener(this@BookDetailFragment, gmManager))
      addButton.isEnabled = true
      stateHelper = DefaultStateHelper(bookListStatus).apply {
        showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        // Retry reloads the same bookId.
        showErrorWithRetry(getString(R.string.something_went_wrong)) {
          viewModel.loadBook(bookId)
        }
        bindLifecycle(viewLifecycleOwner)
      }

      disposables.add(
        bookDetailRead.clicks()
          .subscribe { readListener(this@BookDetailFragment) }
      )

      disposables.add(
        clAddLibrary.clicks()
          .subscribe { addListener(this@BookDetailFragment) }
      )

      disposables.add(
        unlockView.clicks()
          .subscribe { unlockListener(this@BookDetailFragment) }
      )

      disposables.add(
        sendGift.clicks()
          .subscribe { sendListener(this@BookDetailFragment) }
      )

      disposables.add(
        reportBookViewModel.blockUserResult().observeOn(AndroidSchedulers.mainThread())
          .subscribe { blockUserListener(it) }
      )

      disposables.add(
        viewModel._addLibrarySuccess.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { libraryFullListener(it) }
          .subscribe()
      )

      disposables.add(
        viewModel.mBook.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { bookListener(it) }
      )

      disposables.add(
        viewModel.mCommentsObserver.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { commentListener(it) }
      )
      disposables.add(
        viewModel.mRecommendBooksObserver.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { recommendListener(it) }
      )
      disposables.add(
        viewModel.mFav.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { bookFavListener(it) }
      )
      disposables.add(
        viewModel.mBookState.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { bookErrorListener(it) }
      )

      disposables.add(
        viewModel.mOtherBooksObserver.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { otherBooksListener(it) }
      )

      disposables.add(
        reportBookViewModel._reportResult.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { reportResultListener(it) }
      )

      disposables.add(
        reportBookViewModel._reportCommentResult.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe { reportCommentResultListener(it) }
      )

      disposables.add(
        viewModel._voteCommentResult.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { voteResultListener(it) }
          .subscribe()
      )

      disposables.add(
        viewModel._clickVoteComment.hide()
          .throttleFirst(
            1000L,
            TimeUnit.MILLISECONDS
          )
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { clickVoteProofreadListener(it) }
          .subscribe()
      )

      disposables.add(
        viewModel._shareInfo.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { shareInfoListener(it) }
          .subscribe()
      )
      disposables.add(
        viewModel.rewardTopThreeLis.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { rewardInfoListener(it) }
          .subscribe()
      )
      disposables.add(
        viewModel._deleteMessage.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { deleteMessageListener(it) }
          .subscribe()
      )
      disposables.add(
        viewModel.mExtension.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { extensionListener(it) }
          .subscribe()
      )

      disposables.add(
        viewModel._deleteResult.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { deleteResultListener() }
          .subscribe()
      )

      disposables.add(
        scoreViewModel.scoreSubject.hide().observeOn(AndroidSchedulers.mainThread())
          .doOnNext { scoreListener(it) }
          .subscribe()
      )

      disposables.add(
        scoreViewModel.submitSubject.hide().observeOn(AndroidSchedulers.mainThread())
          .doOnNext { submitListener(it) }
          .subscribe()
      )

      disposables.add(
        viewModel.mTortBookInfo.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext { tortBookInfoListener(it) }
          .subscribe()
      )
    }
  }

  override fun onMessage(message: String?) {
    GiftAnimator.showGiftCount(
      mBinding.giftSuccessFrame,
      mBinding.giftSuccessImage,
      R.drawable.ic_gift_vote_ticket_num,
      this
    )
    // The animation always shows, but the extension is only updated for a non-null message.
    message?.apply {
      detailController.updateExtension(message)
    }
  }

  override fun onRewardUrl(url: String) {
    GiftAnimator.showGiftUrl(mBinding.giftSuccessFrame, mBinding.giftSuccessImage, url, this)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
