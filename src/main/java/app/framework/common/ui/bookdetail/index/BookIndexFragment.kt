/*
 * Shows a book's chapter catalog, with a header for title, author and cover, backed by a
 * CatalogViewModel keyed by the numeric book id read from the fragment arguments in onAttach.
 * onViewCreated sets up the state helper, the back, download and pull-to-refresh controls, then
 * calls ensureSubscribe. ensureSubscribe listens to the view model's subjects for chapters,
 * unlocked chapter ids, book info and cached chapter ids, and applies each emission on the main
 * thread to the adapter or header views. onResume reloads subscription chapter ids through the
 * repository so unlock state is current when the screen returns. Downloading requires login first
 * and then opens ChapterDownloadActivity.
 */
package app.framework.common.ui.bookdetail.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.widgets.DefaultStateHelper
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fingerread.app.R
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.BookIndexBinding
import imageloader.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.Book
import org.json.JSONException
import org.json.JSONObject

class BookIndexFragment : BaseBindingFragment2<BookIndexBinding>(), ScreenAutoTracker {

    internal val adapter: CatalogAdapter by lazy {
        CatalogAdapter(requireContext(), arrayListOf())
    }
    /**
     * The view model is scoped to this fragment, and its factory runs bookId.toInt() on first
     * access, so bookId must hold digits by then; toInt throws on empty text, which is why every
     * caller checks isNotEmpty first.
     */
    internal val viewModel: CatalogViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { CatalogViewModel.Factory(bookId.toInt()) },
    )
    /**
     * Holds the latest value from bookSubject and stays null until the first emission, so a
     * download started earlier passes a null name.
     */
    private var book: Book? = null
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookIndexBinding {
        val view = inflater.inflate(R.layout.book_index_list_frag, container, false)
        return BookIndexBinding.bind(view)
    }

    private lateinit var stateHelper: DefaultStateHelper
    /**
     * Filled from the "book_id" argument in onAttach and left empty when that argument is absent.
     */
    internal var bookId = ""

    override fun getScreenUrl(): String {
        return "catalog"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "catalog")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 666 is the request code passed to requireLogin() by the download button
        if (requestCode == 666) {
            // Any result other than RESULT_OK, such as a cancelled login, starts no download.
            if (resultCode == Activity.RESULT_OK) {
                startDownloadDefaultChapter()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            bookId = it.getString("book_id") ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        if (bookId.isNotEmpty()) {
            val model = viewModel
            // The result goes into subscriptionSubject, where ensureSubscribe's listener merges it
            // into the adapter. The disposable is kept in the view model's container, not the
            // fragment's.
            val disposable = model.bookRepository.getSubscriptionChapterIds(model.bookId)
                .doOnSuccess { model.subscriptionSubject.onNext(it) }
                .subscribe()
            model.disposables.add(disposable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.indexListRefresh.setScollUpChild(binding.indexListList)
        binding.indexListList.adapter = adapter
        val stateHelper = DefaultStateHelper(binding.indexListState)
        stateHelper.bindLifecycle(viewLifecycleOwner)
        stateHelper.showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        // Retry asks the view model to load the book again with the same observerBook(true) call
        // that pull-to-refresh uses.
        stateHelper.showErrorWithRetry(getString(R.string.something_went_wrong)) {
            viewModel.observerBook(true)
        }
        this.stateHelper = stateHelper
        binding.indexLeftBack.setOnClickListener {
            activity?.finish()
        }
        // Refresh gestures are dropped when there is no id. The spinner is cleared later, when the
        // chapter list emits.
        val refresh = binding.indexListRefresh.refreshes()
            .filter { bookId.isNotEmpty() }
            .doOnNext { viewModel.observerBook(true) }
            .subscribe()
        addDisposables(refresh)
        binding.downloadBook.setOnClickListener {
            requireLogin(666) {
                startDownloadDefaultChapter()
            }
        }
        // Must run after stateHelper is assigned above, because the catalog stream calls the
        // lateinit field. Like onResume, an empty id creates no view model.
        if (bookId.isNotEmpty()) ensureSubscribe()
    }

    private fun startDownloadDefaultChapter() {
        // Returns early so toInt never runs on empty text.
        if (bookId.isEmpty()) return
        ChapterDownloadActivity.Launcher.startFromDefaultChapter(requireContext(), bookId.toInt(), book?.name)
    }

    private fun ensureSubscribe() {
        binding.indexListList.onItemClickListener = BookIndexClickListener(this)

        // Each chapter emission replaces the adapter contents entirely, switches the state view to
        // content and stops the refresh spinner.
        val chapterObservable = viewModel.chapterListSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { stateHelper.showContent() }
            .doOnNext { binding.indexListRefresh.isRefreshing = false }
            .subscribe { chapters ->
                adapter.items.clear()
                adapter.items.addAll(chapters)
                adapter.notifyDataSetChanged()
            }
        addDisposables(chapterObservable)
        val disposable = viewModel.subscriptionSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { integers ->
                adapter.unlockedChapterIds.addAll(integers.chapterIds.toList())
                adapter.bookPurchased = integers.vip
                adapter.notifyDataSetChanged()
            }
            .subscribe()
        addDisposables(disposable)
        val bookDisposable = viewModel.bookSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Stored before the header update so that a later download uses the latest book
                // name.
                this.book = it
            }
            .doOnNext {
                binding.indexBookTitle.text = book?.name
                binding.bookDetailCategory.text = book?.authorName?.trim()
                ImageLoader.with(binding.indexBookImage)
                    .load(book?.cover?.vert ?: "")
                    .error(R.drawable.default_cover)
                    .placeholder(R.drawable.place_holder_cover)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.indexBookImage)
            }
            .subscribe()
        addDisposables(bookDisposable)
        val cachedIds = viewModel.cachedChapterIdsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Unlike the unlocked ids, this set is cleared first, so each emission replaces
                // the previous ids instead of adding to them.
                adapter.readChapterIds.clear()
                adapter.readChapterIds.addAll(it)
                adapter.notifyDataSetChanged()
            }
            .subscribe()
        addDisposables(cachedIds)
    }

    companion object {
        const val defaultIndex = 0
    }
}
