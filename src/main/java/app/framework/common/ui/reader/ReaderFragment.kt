/*
 * Runs the reader screen. onCreate reads the book and chapter ids and picks up the shared reading
 * option config. onViewCreated attaches the page view, the chapter catalog and the bookmark list
 * to listener classes that receive this fragment, and it subscribes to every view model subject on
 * the main thread. Chapter content is first prepared on the computation scheduler and then
 * rendered on the main thread. The public flags and counters are state that those listener classes
 * read and write. Pausing saves the reading position, and destroying the view unregisters the pay
 * receiver, clears handler posts and stops the report timer.
 */
package app.framework.common.ui.reader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.injection.RepositoryProvider
import group.deny.app.data.worker.WorkScheduler
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.reader.mark.BookmarkAdapter
import app.framework.common.ui.share.ShareDialogFragment
import app.framework.common.widgets.DefaultStateHelper
import app.theme.ThemeProvider
import app.ui.binding.ReaderLayoutBinding
import com.fingerread.app.R
import com.elritix.common.transform.toResolvedError
import device.ToastUtil
import errors.ErrorMessages
import group.deny.reader.config.OptionConfig
import group.deny.reader.config.OptionLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The reader screen that ReaderActivity hosts: it loads the book and its chapters through
 * BookReaderViewModel and shows them in the page view, with the catalog and bookmark drawer.
 * Arguments: book_id, chapter_id, add_library, source_page, source_position.
 */
class ReaderFragment : BaseBindingFragment2<ReaderLayoutBinding>() {

    /**
     * Set only in onCreate, and 0 when book_id is missing. The lazy viewModel reads it on first
     * use, so touching viewModel before onCreate would build it with 0.
     */
    var bookId = 0
        private set
    /**
     * The chapter the reader was opened at. currentChapterId then follows the chapter shown or
     * being loaded.
     */
    var chapterId = 0
    var currentChapterId = 0
    /**
     * Lazy holders, read through .value. For add_library and source_page, the defaults cover both
     * a null argument bundle and a missing key. source_position stays null when it is absent.
     */
    val addToLibrary = lazy { arguments?.getBoolean("add_library") ?: false }
    val sourcePage = lazy { arguments?.getString("source_page") ?: "other" }
    val sourcePosition = lazy { arguments?.getString("source_position") }

    /**
     * Built on first access from the ids set in onCreate. ViewModelProvider keeps one instance per
     * fragment, so later calls do not create a new one.
     */
    val viewModel: BookReaderViewModel by lazy {
        ViewModelProvider(this, BookReaderViewModel.Factory(bookId, chapterId))[BookReaderViewModel::class.java]
    }
    /**
     * These three are Lazy objects rather than delegates, so callers go through .value, as
     * startReportTimer does.
     */
    val readerConfigViewModel = lazy {
        ViewModelProvider(this, ReaderConfigViewModel.Factory())[ReaderConfigViewModel::class.java]
    }
    val reportingViewModel = lazy { ViewModelProvider(this)[ReportingViewModel::class.java] }
    val rewardsViewModel = lazy {
        ViewModelProvider(this, RewardsViewModel.RewardsViewModelFactory())[RewardsViewModel::class.java]
    }

    /**
     * Shared with the catalog and bookmark adapters that are built from it in onViewCreated.
     */
    lateinit var readerConfig: OptionConfig
    lateinit var mAdapter: ChapterIndexAdapter
    lateinit var mBookmarkAdapter: BookmarkAdapter
    /**
     * One state helper each for the page, the catalog and the bookmark list. Each gets its status
     * layout in onViewCreated.
     */
    val mStateHelper = DefaultStateHelper()
    val mBookIndexStateHelper = DefaultStateHelper()
    val mBookmarkStateHelper = DefaultStateHelper()

    /**
     * Both launchers are registered in onCreate, because registerForActivityResult has to run
     * before the fragment is started. They share one result callback.
     */
    lateinit var exchangeLauncher: ActivityResultLauncher<Intent>
    lateinit var downloadLauncher: ActivityResultLauncher<Intent>

    /**
     * Posts run on the main thread. onDestroyView removes every pending callback and message.
     */
    val handler = Handler(Looper.getMainLooper())
    /** Turns keep-screen-on off again once the reader has been left untouched for a while. */
    val reportRunnable: Runnable = ReaderKeepScreenOnRunnable(this)
    /**
     * At most one report timer is pending, because startReportTimer disposes the previous one
     * first.
     */
    private var reportTimer: Disposable? = null
    /** A top-up in the reader's purchase dialog reloads the chapter shown, with the new balance. */
    private val payResultReceiver = object : BroadcastReceiver() {
        // Uses currentChapterId at delivery time, so the chapter being read is reloaded rather
        // than the one the reader opened at.
        override fun onReceive(context: Context, intent: Intent?) = viewModel.refreshChapter(currentChapterId)
    }

    var autoSubscribe = false
    var autoUnlock = false
    var autoSubscribeChecked = false
    var hasSubscribeChange = false
    var showParagraphComments = true
    var isNightMode = false
    /**
     * Renamed setters keep these properties' JVM setters from clashing with the
     * setDarkMode(Boolean) and setLoading(Boolean) functions below.
     */
    @set:JvmName("assignDarkMode")
    var isDarkMode = false
    /**
     * Consumed by loadChapter and reset there, so it affects exactly one chapter request.
     */
    var pendingLoad = false
    var needOpenReader = false
    var catalogLoaded = false
    @set:JvmName("assignLoading")
    var isLoading = false
    var isReloading = false
    var pendingAddToLibrary = false
    var addToLibraryShown = false
    var scrollToCurrent = false
    var pendingToolbarUpdate = false
    var readTimeRecord = 0L
    var readStartTime = 0L
    var pendingChapterIndex = 0
    var pendingChapterId = 0
    var chapterIdToSubscribe = 0
    var catalogIndex = 0
    var catalogScrollPosition = 0
    var firstVisiblePosition = 0
    var lastVisiblePosition = 0
    var itemCount = 0
    /**
     * Filled by ParagraphPopupListener with the long-pressed paragraph's text. showReport hands it
     * to the issue dialog.
     */
    var selectedText = ""
    var pageIndex = 0
    var isFirstLoad = true
    var isScrolling = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReaderLayoutBinding =
        ReaderLayoutBinding.bind(inflater.inflate(R.layout.reader_layout, container, false))

    /**
     * The ids must be set here before anything touches viewModel, whose factory captures them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookId = arguments?.getInt("book_id") ?: 0
        chapterId = arguments?.getInt("chapter_id") ?: 0
        currentChapterId = chapterId
        // Reuses the process-wide OptionLoader.instance when one exists. Otherwise it creates one
        // with ThemeProvider.getTheme("") and stores it for later readers.
        readerConfig = OptionLoader.instance ?: OptionLoader.create(ThemeProvider.getTheme(""))
            .also { OptionLoader.instance = it }
        val callback = ReaderResultAndLongClickListener(this)
        exchangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
        downloadLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Status layouts are attached before showLoading, so the page's loading state has
        // somewhere to appear.
        mStateHelper.statusLayout = binding.readerStatus
        mBookIndexStateHelper.statusLayout = binding.readerCatalogState
        mBookmarkStateHelper.statusLayout = binding.bookmarkStatusLayout
        mStateHelper.showLoading()
        // Registered here and unregistered in onDestroyView, so pay results only arrive while the
        // view exists.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(payResultReceiver, IntentFilter("elritix.intent.action.PAY_RESULT"))

        binding.toolbar.setNavigationOnClickListener(ReaderNavClickListener(this, 0))
        binding.toolbar.inflateMenu(R.menu.reader_menu)
        binding.toolbar.setOnMenuItemClickListener(ReaderMenuHandler(this, 0))
        ReaderSettingEvents.join(this)
        binding.readerStatus.setOnClickListener(ReaderStateClickListener(this, 0))
        binding.readerAddToLibrary.setOnClickListener(ReaderActionClickListener(this, 1))

        mAdapter = ChapterIndexAdapter(requireContext(), readerConfig)
        binding.readerCatalog.adapter = mAdapter
        binding.readerCatalog.onItemClickListener = ReaderChapterItemClickListener(this)
        binding.readerCatalog.setOnScrollListener(ReaderScrollListener(this))
        binding.readerCatalogPositionPointerTop.setOnClickListener(ReaderToolbarClickListener(this, 1))
        binding.readerCatalogCurrentChapter.setOnClickListener(ReaderIndexClickListener(this, 0))

        mBookmarkAdapter = BookmarkAdapter(readerConfig)
        mBookmarkAdapter.setOnItemClickListener(ReaderMultiFunctionListener(this, 0))
        mBookmarkAdapter.setOnItemLongClickListener(ReaderResultAndLongClickListener(this))
        binding.bookmarksList.adapter = mBookmarkAdapter
        binding.tableContent.setOnClickListener { TabContentLambda(this).invoke(Unit) }
        binding.tableMark.setOnClickListener { TableMarkLambda(this).invoke(Unit) }

        binding.readerPageView.setOnTouchListener(ReaderFragmentTouchListener(this))
        binding.readerPageView.pageActionListener = ReaderPageActionsListener(this)
        binding.readerPageView.setOnClickListener { toggleToolbar() }
        binding.readerPageView.chapterChangeListener = { chapter, direction -> onPageChapterChanged(chapter, direction) }
        binding.readerPageView.paragraphListener = ParagraphPopupListener(this)

        val main = AndroidSchedulers.mainThread()
        // Each subscription goes to addDisposables. Chapter content runs ChapterReadyPrepare on a
        // computation thread and only then switches to the main thread for ChapterReadyRender,
        // which keeps preparation off the UI thread.
        addDisposables(
            viewModel.stateSubject.observeOn(main).subscribe(PageStateObserver(this)),
            viewModel.bookSubject.observeOn(main).subscribe(BookLambda(this)),
            viewModel.catalogSubject.observeOn(main).subscribe(CatalogLambda(this)),
            viewModel.contentSubject.observeOn(Schedulers.computation())
                .doOnNext(ChapterReadyPrepare(this))
                .observeOn(main)
                .subscribe(ChapterReadyRender(this)),
            viewModel.bookmarkSubject.observeOn(main).subscribe(BookmarkLambda(this)),
            viewModel.cachedChapterIdsSubject.observeOn(main).subscribe(CachedIdsLambda(this)),
            viewModel.subscribeIdsSubject.observeOn(main).subscribe(SubscribeIdsListener(this)),
            viewModel.shieldedIdsSubject.observeOn(main).subscribe(ShieldListener(this)),
            viewModel.readLogSubject.observeOn(main).subscribe(ReadLogObserver(this)),
            viewModel.paragraphCommentsSubject.observeOn(main).subscribe(ParagraphCommentsObserver(this)),
            viewModel.addToBookshelfSubject.observeOn(main).subscribe(LibraryFullObserver(this)),
            viewModel.hasBookExtensionSubject.observeOn(main).subscribe(BookInLibLambda(this)),
            viewModel.complaintSubject.observeOn(main).subscribe(ReportChapterResultObserver(this)),
            ViewModelProvider(this, IssueReportViewModel.Factory())[IssueReportViewModel::class.java]
                .positionSubject.observeOn(main).subscribe { ReportResultListener(this).invoke(it) }
        )
    }

    /** Leaving the reader stores the chapter and position shown, then pushes the reading history. */
    override fun onPause() {
        super.onPause()
        // Nothing is saved when no chapter is shown yet.
        val chapter = binding.readerPageView.currentChapter ?: return
        val books = RepositoryProvider.getBookRepository()
        // A chapter missing from the catalog is stored with index 0, as indexOfChapter maps it.
        val index = indexOfChapter(chapter.chapterId)
        io.reactivex.Completable.fromAction {
            // The time is stored in whole seconds. For example, 1_700_000_123_456 ms becomes
            // 1_700_000_123. The history push is enqueued only after the save completes on the io
            // scheduler.
            books.saveReadPosition(bookId, chapter.chapterId, (System.currentTimeMillis() / 1000).toInt(), chapter.currentPosition, index)
        }.subscribeOn(Schedulers.io()).subscribe { WorkScheduler.enqueueBookHistoryPush() }
    }

    override fun onDestroyView() {
        // Undoes what onViewCreated registered before the base class tears the view down.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
        handler.removeCallbacksAndMessages(null)
        stopReportTimer()
        super.onDestroyView()
    }

    /** True once a chapter has been shown. */
    fun isReady(): Boolean = viewModel.currentChapterSnapshot != null

    /**
     * Keeps the isLoading flag and the loading indicator in step.
     */
    fun setLoading(loading: Boolean) {
        isLoading = loading
        showProgress(loading)
    }

    fun showProgress(show: Boolean) {
        binding.readerLoadingIndicator.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the top and bottom chrome when hidden, hides it when shown. */
    fun toggleToolbar() {
        // isShown is true only when the panel and all of its ancestors are visible.
        if (binding.topPanel.isShown) {
            ReaderChromeHideRunnable(binding.topPanel, this).run()
        } else {
            // The panels are made visible and moved back to offset 0 before the add-to-library
            // runnable runs.
            binding.topPanel.visibility = View.VISIBLE
            binding.topPanel.translationY = 0f
            ReaderAddToLibraryRunnable(this).run()
            binding.readerBottomPanel.translationY = 0f
            binding.readerSettingBackground.visibility = View.VISIBLE
        }
    }

    fun setToolbarVisible(visible: Boolean) {
        binding.readerCatalogPositionPointer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The catalog list has scrolled past its first rows. */
    fun isPreloadReady(): Boolean = firstVisiblePosition > 1

    fun openLogin() {
        LoginActivity.LoginNavigator.start(requireContext())
    }

    /** Loads the chapter; after an Unlock tap on the page (pendingLoad) it is bought even with auto unlock off. */
    fun loadChapter(chapterId: Int) {
        // Example: with autoUnlock false and pendingLoad true, this request buys the chapter.
        // pendingLoad is then cleared, so the next request passes false.
        setLoading(true)
        currentChapterId = chapterId
        viewModel.getCurrentChapter(0L, chapterId, autoUnlock || pendingLoad)
        pendingLoad = false
    }

    /** Index of the chapter in the catalog, or 0 when the catalog does not hold it. */
    fun indexOfChapter(chapterId: Int): Int =
        mAdapter.chapters.indexOfFirst { it.id == chapterId }.coerceAtLeast(0)

    fun chapterIndexOf(chapterId: Int): Int = indexOfChapter(chapterId)

    fun updateParagraphComments(pair: Pair<Int, Map<String, Int>>) {
        val (chapterId, counts) = pair
        // Counts for a chapter that is no longer shown are dropped.
        binding.readerPageView.currentChapter?.takeIf { it.chapterId == chapterId }?.let {
            // Counts come keyed by 1-based paragraph number, as ChapterItem.countMap keeps them.
            it.countMap.clear()
            // Keys that are not numbers are skipped. Example: "3" → 3 stores its count, while "x"
            // is ignored.
            counts.forEach { (paragraph, count) -> paragraph.toIntOrNull()?.let { key -> it.countMap[key] = count } }
            // The cached rects are cleared together with the counts before the page is redrawn.
            it.rectCache.clear()
            binding.readerPageView.refreshPage()
        }
    }

    /** The chapter now shown became the current one: the catalog marks it. */
    fun onChapterSelected() {
        val chapter = binding.readerPageView.currentChapter ?: return
        currentChapterId = chapter.chapterId
        // notifyDataSetChanged redraws the whole catalog list so the marker moves to the new
        // chapter.
        mAdapter.currentChapterId = chapter.chapterId
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Paging crossed into a neighbouring chapter (direction -1 or 1). A chapter already loaded
     * becomes the view model's current one at its position; with none loaded, the neighbour of the
     * current chapter is loaded.
     */
    private fun onPageChapterChanged(chapter: group.deny.app.reader.ChapterItem?, direction: Int) {
        // A chapter already held by the page view is requested at its current position, so reading
        // continues where it stands.
        if (chapter != null) {
            currentChapterId = chapter.chapterId
            viewModel.getCurrentChapter(chapter.currentPosition.toLong(), chapter.chapterId, autoUnlock)
            return
        }
        // Before any chapter is shown, mCurrentChapter is not read at all.
        if (!isReady()) return
        val current = viewModel.mCurrentChapter
        // Any direction that is not negative, 0 included, picks the next chapter.
        val target = if (direction < 0) current.prevChapter else current.nextChapter
        if (target != null) {
            loadChapter(target.id)
        } else if (direction > 0) {
            StartEndAction(this).invoke(Unit)
        }
    }

    /** After delay ms the reading time is saved and the reading report is asked for. */
    fun startReportTimer(delay: Long) {
        // Stopping first keeps a single timer. Example: a delay of 60000 saves the reading time
        // one minute after the latest call.
        stopReportTimer()
        // Completable.timer waits on the computation scheduler by default, so
        // ReportingUpdateRunnable runs off the main thread.
        reportTimer = io.reactivex.Completable.timer(delay, java.util.concurrent.TimeUnit.MILLISECONDS)
            .andThen(io.reactivex.Completable.fromAction(ReportingUpdateRunnable(reportingViewModel.value, bookId, true)))
            .subscribe()
    }

    /**
     * Does nothing when no timer is pending.
     */
    fun stopReportTimer() {
        reportTimer?.dispose()
        reportTimer = null
    }

    fun showReport() {
        IssueReportDialog().apply {
            // The selected text and chapter id are captured when the dialog is built, not when a
            // type is picked.
            onIssueTypeSelected = ShowIssueDialogListener(this@ReaderFragment, this@ReaderFragment.selectedText, this@ReaderFragment.viewModel.mCurrentChapter.id)
        }.show(parentFragmentManager, "IssueReportDialog")
    }

    fun setDarkMode(darkMode: Boolean) {
        isDarkMode = darkMode
        isNightMode = darkMode
        // Entering dark mode from a theme that is not night remembers that theme id, so leaving
        // dark mode restores it. Entering from a night theme keeps the earlier value.
        if (darkMode && !readerConfig.isNightMode) readerConfig.restoreTheme = readerConfig.getThemeId()
        readerConfig.theme = ThemeProvider.getTheme(if (darkMode) "night_theme" else readerConfig.restoreTheme)
        readerConfig.notifyObservers()
        // The paints are updated before the refresh so the redrawn page uses the new theme
        // colours.
        binding.readerPageView.renderer.updatePaints()
        binding.readerPageView.refreshPage()
    }

    /** Shows the share dialog for the book with the title, text, image and link share.info gives. */
    fun showShareDialog() {
        // The share info is fetched on the io scheduler and the dialog is shown on the main
        // thread. A failure shows the resolved error's text and code instead.
        addDisposables(
            RepositoryProvider.getBookRepository().shareBook(bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    ShareDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("title", info.title)
                            putString("des", info.content)
                            putString("img_url", info.img)
                            putString("link", info.link)
                        }
                    }.show(childFragmentManager, "shareDialog")
                }, { error ->
                    val e = toResolvedError(error)
                    ToastUtil.show(context, ErrorMessages.format(context, e.desc, e.code))
                })
        )
    }
}
