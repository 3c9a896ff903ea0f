/*
 * Shows a centered dialog with a horizontal, snapping carousel of recommended books taken from a
 * Recommend passed to the constructor. An Epoxy controller renders the list, and its click
 * listener either adds a book to the library through RecommendDialogViewModel or opens book detail
 * after registering the carousel's top books. Visibility callbacks feed timers in
 * SensorsAnalyticsViewModel. Two view-model streams push the selected ids into the controller and
 * show a toast. The recommend must be set before either view model or the controller is first
 * touched, so onViewCreated checks it before any other work.
 */
package app.framework.common.ui.library.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.WeakReferenceRegistry
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.library.RecommendDialogViewModel

import app.ui.binding.RecommendBookListBinding

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R

import device.ToastUtil

import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker

import io.reactivex.disposables.CompositeDisposable

import app.model.Book
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import app.model.Recommend

import io.reactivex.android.schedulers.AndroidSchedulers

import snap.GravityPagerSnapHelper
import app.framework.common.ui.bookdetail.RecommendItemDecoration

class LibraryRecommendDialog() : DialogFragment() {

  /**
   * The fragment manager re-creates this dialog (after a rotation or a process restore) through the
   * no-argument constructor, without its recommend: that copy closes itself in onViewCreated, and
   * after a rotation the library shows the dialog again from its view model.
   */
  constructor(recommend: Recommend) : this() {
    this.recommend = recommend
  }

  companion object {
    const val DEFAULT = 0
  }

  /**
   * Set only by the secondary constructor. Reading it uninitialized throws, and
   * recommendViewModel's factory reads it.
   */
  private lateinit var recommend: Recommend
  /**
   * Holds the view-model subscriptions made in onViewCreated, which are cleared with the view.
   */
  private val disposables = CompositeDisposable()
  private lateinit var binding: RecommendBookListBinding

  private val recommendViewModel by lazy {
    // Scoped to this fragment. The factory's recommend.data is used only when the view model is
    // first created; later lookups return the existing instance.
    ViewModelProvider(this, RecommendDialogViewModel.Factory(recommend.data))
        .get(RecommendDialogViewModel::class.java)
  }

  private val sensorsViewModel by lazy {
    ViewModelProvider(this, SensorsAnalyticsViewModel.Factory())
      .get(SensorsAnalyticsViewModel::class.java)
  }

  /**
   * Set on each kind 1 click. The same object is registered under the recommend id just before
   * book detail is launched.
   */
  var recommendData: BookDetailViewPagerInfo? = null

  private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

  /**
   * Created once, on first use in onViewCreated, so these listeners are installed a single time
   * per dialog instance.
   */
  private val controller by lazy {
    RecommendDialogController().apply {
      setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
        override fun onClick(
            kind: Int,
            data: Any?,
            extraInfo: String?,
            sensorData: ItemSensorData?
        ) {
          // Kind 12 adds a Book to the library and kind 1 opens a book from a (Book, Recommend)
          // pair. Any other kind only reaches the popup click tracking below.
          when (kind) {
            12 -> {
              if (data != null && data is Book) {
                recommendViewModel.addToLibrary(data.id)
                ExternalEventTracker.trackAddToWishlist(data.id.toString())
                AnalyticsTracker.trackAddToLibrary(
                  data.id.toString(),
                  data.status.toString(),
                  true,
                  "0"
                )
              }
            }
            1 -> {
              if (data != null && data is Pair<*, *>) {
                // The pair must hold a Book first and a Recommend second; other element types fail
                // these casts.
                val book = data.first as Book
                val recommendData = data.second as Recommend

                recommendData.let {
                  val bookId = book.id.toString()
                  val recommendInfo =
                    it.data.map { BookDetailTopBook(it.cover?.vert ?: "", it.id, it.score) }
                  this@LibraryRecommendDialog.recommendData =
                    BookDetailViewPagerInfo(bookId = bookId, topBooks = recommendInfo)
                  // The key is the recommend's id, while the launch below passes the clicked
                  // book's id with the source "popup".
                  WeakReferenceRegistry.register(
                    it.id.toString(),
                    this@LibraryRecommendDialog.recommendData
                  )
                  BookDetailActivity.Launcher.start(
                    requireContext(),
                    book.id.toString(),
                    "popup"
                  )
                  AnalyticsTracker.trackItemClickOptional(
                    sensorData?.indexInGroup ?: 0,
                    sensorData?.indexInPage ?: 0, it.id.toString(), "popup",
                    book.id.toString()
                  )
                }
              }

            }
          }
          // This sits outside the when, so it fires for every click kind, including kinds 12 and 1
          // when their type checks fail.
          AnalyticsTracker.trackPopupClick(
            recommend.id.toString(),
            "1",
            "init_bookshelf",
            "",
            ""
          )
        }
      })

      setOnBookItemVisibleChangeListener { model, sensor ->
        sensorsViewModel.startOrCancelBookShowTimer(model, "popup", sensor)
      }

      setOnBookItemFullVisibleChangeListener { model, isVisible, sensor ->
        sensorsViewModel.startOrCancelRecommendShowTimer(
          model, sensor,
          "popup", isVisible
        )
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Assigned here because it is lateinit; any use before onCreateView would throw.
    binding =
      RecommendBookListBinding.bind(
        inflater.inflate(R.layout.dialog_user_action_type6, container, false)
      )
    return binding.root
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading).also {
      it.setCancelable(false)
      it.setCanceledOnTouchOutside(true)
    }
  }

  override fun onStart() {
    super.onStart()
    // The window is set once shown: full width, content height, transparent background, centered.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog?.window?.setGravity(Gravity.CENTER)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (!::recommend.isInitialized) {
      // Returning here keeps the lazy view models and controller from being built, since the
      // view-model factory would read the missing recommend.
      dismiss()
      return
    }
    // An item counts as partially visible once at least 75% of it is on screen, which drives the
    // visibility listeners above.
    epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
    epoxyVisibilityTracker.attach(binding.rvRecommendBookList)

    binding.rvRecommendBookList.apply {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      adapter = controller.adapter
      addItemDecoration(RecommendItemDecoration(recommend))
    }
    // Attached after the layout manager and adapter so the horizontal list snaps items to the
    // center.
    val snapHelper = GravityPagerSnapHelper(Gravity.CENTER, true, 4)
    snapHelper.attachToRecyclerView(binding.rvRecommendBookList)

    // This renders the carousel; setBookIds later only updates which ids are marked as selected.
    controller.setData(recommend)

    // Logged once each time the view is created.
    AnalyticsTracker.trackPopupShow(recommend.id.toString(), "1", "init_bookshelf", "", "")

    binding.btnClose.setOnClickListener { dialog?.dismiss() }

    // hide() exposes the source as a plain Observable. observeOn moves work to the main thread,
    // because the controller and the toast touch views. The work is done in doOnNext with an empty
    // subscribe.
    disposables.add(
      recommendViewModel.selectedIds.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext {
            controller.setBookIds(it)
          }
          .subscribe()
    )

    disposables.add(
      recommendViewModel.alreadyAddedSignal.hide()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext {
            // Each emission of alreadyAddedSignal shows one toast.
            ToastUtil.showToast(
              requireContext(),
              getString(
                R.string.library_book_full
              )
            )
          }
          .subscribe()
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear() disposes the current subscriptions but leaves the container usable, so a new view
    // can add fresh ones.
    disposables.clear()
  }
}
