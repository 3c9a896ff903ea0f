/*
 * Builds the home page's Epoxy model list from three inputs: recommendation sections, extra books
 * appended page by page, and the title shown above those books. The public methods change the
 * controller's own copies of that state or its three load-more flags, then call setData, which
 * makes Epoxy run buildModels with the stored values. buildModels walks the sections in order and
 * picks a layout for each numeric section type. It keeps a running position counter that goes into
 * each book's ItemSensorData and usually closes each section with a spacer. Every click and
 * visibility callback from the item models goes through private forwarders to whichever listeners
 * the host registered, so a null listener simply drops the event.
 */
package app.framework.common.ui.home

import app.framework.common.ui.home.epoxy_models.BookGridItemModel
import app.framework.common.ui.home.epoxy_models.BookGridSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookLikeItemModel
import app.framework.common.ui.home.epoxy_models.BookListItemModel
import app.framework.common.ui.home.epoxy_models.BookListLiteItemModel
import app.framework.common.ui.home.epoxy_models.BookListSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookRankingItemModel
import app.framework.common.ui.home.epoxy_models.BookRankingSmallItemModel
import app.framework.common.ui.home.epoxy_models.CarouselPagerSnapModel
import app.framework.common.ui.home.epoxy_models.ChannelsItemModel
import app.framework.common.ui.home.epoxy_models.ChannelsWithTitleItemModel
import app.framework.common.ui.home.epoxy_models.HomeBannerItemModel
import app.framework.common.ui.home.epoxy_models.HomeSpaceItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreEndedModel_
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedModel_
import app.framework.common.ui.home.epoxy_models.LoadMoreModel_
import app.framework.common.ui.home.epoxy_models.NavigatorItemModel
import app.framework.common.ui.home.epoxy_models.TitleItemModel
import app.framework.common.ui.home.epoxy_models.TitleLikeItem_
import app.framework.common.ui.home.epoxy_models.TopTagsItemModel
import app.framework.common.ui.home.epoxy_models.TopicStreamerItemModel
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.carouselNoSnapBuilder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.Typed3EpoxyController
import decoration.SpacingItemDecoration
import app.model.Book
import app.model.StoreRecommend
import app.model.StoreRecommendBanner
import app.model.UpdateBookList

/**
 * pageName goes into most model ids, so the same book or section shown on different pages gets
 * different ids. The three type parameters are the three values setData hands to buildModels, in
 * the same order.
 */
class HomeController(private val pageName: String) :
    Typed3EpoxyController<List<StoreRecommend>, List<Book>, String>() {
    companion object {
        const val TAG = "HomeController"

        /** The span [spanSize3] gives every item: 3 of the list's columns. */
        @JvmStatic
        fun spanSize3Lookup(totalSpanCount: Int, position: Int, itemCount: Int): Int = 3

        /** The span [defaultSpanSize] gives every item: all 12 of the list's columns. */
        @JvmStatic
        fun defaultSpanSizeLookup(totalSpanCount: Int, position: Int, itemCount: Int): Int = 12
    }

    /**
     * Holds the last list given to setHomePage. Rebuilds started by the load-more methods reuse
     * it, so the sections stay in place while only the appended books and the footer change.
     */
    private val recommendList = mutableListOf<StoreRecommend>()
    /**
     * Books appended by addMoreBooks across pages. Only refreshData clears it. It is passed by
     * reference to setData, so buildModels reads this same list.
     */
    private val moreBooks = mutableListOf<Book>()
    /**
     * Title of the most recent page given to addMoreBooks. Each call replaces it, and refreshData
     * leaves it unchanged.
     */
    private var loadMoreTitle: String = ""
    /**
     * buildModels reads the three footer flags together: ended beats failed, and failed beats
     * loading. Setting one flag does not clear the others; only resetLoadMoreState returns all
     * three to false.
     */
    private var showLoadMore: Boolean = false
    private var showLoadMoreEnded: Boolean = false
    private var showLoadMoreFailed: Boolean = false

    /**
     * Receives every click from the item models through onItemClicked as an int code plus a
     * payload. While it is null, clicks are ignored.
     */
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? =
        null
    /**
     * Called with a section's recommendId as a string, the visibility flag and the section's
     * recommendIndex. Both values come from the item's ItemSensorData, and the index is 0 when
     * absent.
     */
    private var bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)? =
        null
    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? =
        null
    /**
     * Receives banner visibility as bannerName, banner id, popPosition, the visibility flag,
     * eventId and groupId.
     */
    private var bannerItemVisibleChangeListener: ((String, String, String, Boolean, String, String) -> Unit)? =
        null

    /**
     * Both banner layouts call this with a fixed "2" as bannerName and copy the remaining values
     * from the banner whose visibility changed.
     */
    private fun onBannerVisibleChangeListener(
        bannerName: String, sourceValue: String, sourceID: String, isShown: Boolean,
        moduleName: String, moduleID: String,
    ) {
        bannerItemVisibleChangeListener?.invoke(
            bannerName, sourceValue, sourceID, isShown, moduleName, moduleID,
        )
    }

    private fun onItemVisibleChangeListener(isShown: Boolean, itemSensorData: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(isShown, itemSensorData)
    }

    /**
     * The model callbacks already pulled recommendId and recommendIndex out of the sensor data
     * before calling this, so it only forwards them.
     */
    private fun onItemFullVisibleChangeListener(bookId: String, isShown: Boolean, index: Int) {
        bookItemFullVisibleChangeListener?.invoke(bookId, isShown, index)
    }

    /**
     * The defaults let call sites pass just a code and a payload. Depending on the code, the
     * payload is a book-id/recommend pair, a banner, a tag, a channel pair, a user pair or an app
     * link string.
     */
    private fun onItemClicked(
        type: Int,
        item: Any? = null,
        rankingType: String? = null,
        sensorData: ItemSensorData? = null,
    ) {
        epoxyOnItemClickListener?.onClick(type, item, rankingType, sensorData)
    }

    /**
     * Model callbacks read this field when they fire rather than when they are built, so replacing
     * or clearing the listener takes effect without a rebuild.
     */
    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    /**
     * Each setter replaces the previous listener, and passing null turns that callback off. As
     * with clicks, no rebuild is needed.
     */
    fun setOnBookItemFullVisibleChangeListener(bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)?) {
        this.bookItemFullVisibleChangeListener = bookItemFullVisibleChangeListener
    }

    fun setOnBookItemVisibleChangeListener(bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)?) {
        this.bookItemVisibleChangeListener = bookItemVisibleChangeListener
    }

    fun setOnBannerVisibleChangeListener(bannerItemVisibleChangeListener: ((String, String, String, Boolean, String, String) -> Unit)?) {
        this.bannerItemVisibleChangeListener = bannerItemVisibleChangeListener
    }

    /**
     * These span callbacks ignore Epoxy's arguments and always return a fixed value. On the
     * 12-column grid described on the companion lookups, 12 is full width, 6 fits two items per
     * row, 4 fits three and 3 fits four.
     */
    private val defaultSpanSize: EpoxyModel.SpanSizeOverrideCallback =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 12 }
    private val spanSize6: EpoxyModel.SpanSizeOverrideCallback =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 6 }
    private val spanSize4: EpoxyModel.SpanSizeOverrideCallback =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 4 }
    private val spanSize3: EpoxyModel.SpanSizeOverrideCallback =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 3 }

    /**
     * Replaces the sections and rebuilds. The appended books, their title and the footer flags
     * carry over unchanged into the new build.
     */
    fun setHomePage(list: List<StoreRecommend>) {
        recommendList.clear()
        recommendList.addAll(list)
        // This build uses the caller's list. Later rebuilds use recommendList, which holds the
        // same elements because addAll copied them.
        setData(list, moreBooks, loadMoreTitle)
    }

    /**
     * Appends one page of books, takes that page's title and clears all footer flags before
     * rebuilding, so a spinner or error footer from the previous request disappears once the data
     * arrives.
     */
    fun addMoreBooks(books: UpdateBookList) {
        loadMoreTitle = books.title
        moreBooks.addAll(books.list)
        // Must run before setData, because the flags are read only during the build and
        // resetLoadMoreState does not start a rebuild by itself.
        resetLoadMoreState()
        setData(recommendList, moreBooks, loadMoreTitle)
    }

    /**
     * Counts only appended books; section books are not included.
     */
    fun getMoreBooksSize(): Int {
        return moreBooks.size
    }

    fun hasMoreBooks(): Boolean {
        return moreBooks.isNotEmpty()
    }

    /**
     * Drops only the appended books and rebuilds the sections. The footer flags and loadMoreTitle
     * are kept. The title row disappears because it is drawn only when the extra-book list is
     * non-empty.
     */
    fun refreshData() {
        moreBooks.clear()
        setData(recommendList, moreBooks, loadMoreTitle)
    }

    /**
     * Changes no models by itself; the result shows only at the next setData call, whether made
     * here or by a caller.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * If showLoadMoreEnded or showLoadMoreFailed is still true, that footer wins over the loading
     * one. A spinner therefore appears only after the flags were reset.
     */
    fun showLoadMore() {
        showLoadMore = true
        setData(recommendList, moreBooks, loadMoreTitle)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(recommendList, moreBooks, loadMoreTitle)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(recommendList, moreBooks, loadMoreTitle)
    }

    /**
     * Epoxy calls this with the three values last passed to setData. Sections come first. After
     * them comes either a footer on its own (no extra books) or a title, one row per extra book
     * and then a footer. Example: sections [type 102 with 3 books, type 116 with 5 books] give the
     * 102 books overall positions 0..2, the 116 books positions 3..7, and the first extra book
     * position 8.
     */
    public override fun buildModels(
        list: List<StoreRecommend>?,
        books: List<Book>,
        moreTitle: String,
    ) {
        // Running count of items placed across sections. It is passed as the third ItemSensorData
        // argument, so each book carries its position on the whole page. Banners, tags, channels
        // and navigation items also advance it, although those models carry no ItemSensorData
        // here.
        var indexInPage = 0
        // A null section list adds nothing here, and the extra books then start at position 0.
        list?.let {
            it.forEachIndexed { index, recommend ->

                val type = recommend.type
                val recommendBooks = recommend.books
                // posId is used both as the module id in sensor data and inside the model ids.
                val moduleTitle = recommend.posId
                when (type) {
                    // Two half-width lite list items per row. The title appears only when the
                    // section has books, but the trailing spacer below is still added for an empty
                    // section.
                    105, 106 -> {
                        if (recommendBooks.isNotEmpty()) {
                            getTitleModel(recommend, index)
                            recommendBooks.forEachIndexed { i, book ->
                                add(BookListLiteItemModel().apply {
                                    id("bookListLiteItem ${book.id} $moduleTitle $type $pageName")
                                    book(book)
                                    recommendItem(recommend)
                                    // The values passed are, in order: book id, index within the
                                    // section, overall page position, section index and posId.
                                    // Every book branch builds ItemSensorData this way.
                                    itemSensorData(
                                        ItemSensorData(
                                            book.id.toString(),
                                            i,
                                            indexInPage + i,
                                            index,
                                            moduleTitle.toString()
                                        )
                                    )
                                    itemIndex(i)
                                    spanSizeOverride(spanSize6)
                                    // Reported as click code 1 with a pair of the book id string
                                    // and the recommend item the model hands back, plus its
                                    // rankingType and sensor data.
                                    onItemClickListener { book, recommendItem, rankingType, sensorData ->
                                        onItemClicked(1, book.id.toString() to recommendItem, rankingType, sensorData)
                                    }
                                    onItemVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                                    }
                                    // The full-visibility listener gets the sensor data's
                                    // recommendId and recommendIndex, not the book id. A null
                                    // recommendIndex becomes 0.
                                    onItemFullVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemFullVisibleChangeListener(
                                            sensorData.recommendId.toString(),
                                            visible,
                                            sensorData.recommendIndex ?: 0
                                        )
                                    }
                                })
                            }
                            indexInPage += recommendBooks.size
                        }
                    }

                    // A single full-width banner model for the whole list. When this is the very
                    // first section, a spacer is placed above it as well as the usual one after
                    // it.
                    109 -> {
                        val banners = recommend.banners
                        // Empty sections get no trailing spacer.
                        if (banners.isEmpty()) return@forEachIndexed
                        if (index == 0) {
                            add(HomeSpaceItemModel().apply {
                                id("homeSpaceItem $moduleTitle $type $pageName")
                                spanSizeOverride(defaultSpanSize)
                            })
                        }
                        add(HomeBannerItemModel().apply {
                            id("homeBannerItem $moduleTitle $type $pageName")
                            banners(banners)
                            // Banner taps go out as click code 7 with the tapped banner.
                            onItemClickListener { _, banner ->
                                onItemClicked(7, banner)
                            }
                            onItemVisibleChangeListener { banner, _, visible ->
                                onBannerVisibleChangeListener(
                                    "2", banner.id, banner.popPosition, visible, banner.eventId, banner.groupId
                                )
                            }
                            spanSizeOverride(defaultSpanSize)
                        })
                        // Advances the page position by the banner count, although banner
                        // visibility is reported without ItemSensorData.
                        indexInPage += banners.size
                    }

                    // Example with 5 books: book 0 becomes a full-width small list row, and books
                    // 1..4 become quarter-width grid cells that fill one row. The section index i
                    // is still used in the sensor data for every book.
                    116 -> {
                        if (recommendBooks.isEmpty()) return@forEachIndexed
                        getTitleModel(recommend, index)
                        recommendBooks.forEachIndexed { i, book ->
                            if (i < 1) {
                                add(BookListSmallItemModel().apply {
                                    id("bookListSmallItem ${book.id} $moduleTitle $type $pageName")
                                    book(book)
                                    recommendItem(recommend)
                                    itemSensorData(
                                        ItemSensorData(
                                            book.id.toString(),
                                            i,
                                            indexInPage + i,
                                            index,
                                            moduleTitle.toString()
                                        )
                                    )
                                    itemIndex(i)
                                    spanSizeOverride(defaultSpanSize)
                                    onItemClickListener { book, recommendItem, rankingType, sensorData ->
                                        onItemClicked(1, book.id.toString() to recommendItem, rankingType, sensorData)
                                    }
                                    onItemVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                                    }
                                    onItemFullVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemFullVisibleChangeListener(
                                            sensorData.recommendId.toString(),
                                            visible,
                                            sensorData.recommendIndex ?: 0
                                        )
                                    }
                                })
                            } else {
                                add(BookGridSmallItemModel().apply {
                                    id("bookGridSmallItem ${book.id} $moduleTitle $type $pageName")
                                    book(book)
                                    recommendItem(recommend)
                                    itemSensorData(
                                        ItemSensorData(
                                            book.id.toString(),
                                            i,
                                            indexInPage + i,
                                            index,
                                            moduleTitle.toString()
                                        )
                                    )
                                    // Subtracts the one lead row, so the first grid cell reports
                                    // itemIndex 0 while its sensor data keeps i = 1.
                                    itemIndex(i - 1)
                                    spanSizeOverride(spanSize3)
                                    onItemClickListener { book, recommendItem, rankingType, sensorData ->
                                        onItemClicked(1, book.id.toString() to recommendItem, rankingType, sensorData)
                                    }
                                    onItemVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                                    }
                                    onItemFullVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemFullVisibleChangeListener(
                                            sensorData.recommendId.toString(),
                                            visible,
                                            sensorData.recommendIndex ?: 0
                                        )
                                    }
                                })
                            }
                        }
                        indexInPage += recommendBooks.size
                    }

                    // One half-width streamer per banner, two per row, with no title row. The loop
                    // index is part of the id, so repeated banners in the section get separate
                    // ids. An empty banner list adds nothing but still gets the trailing spacer.
                    128 -> {
                        val banners = recommend.banners
                        if (banners.isNotEmpty()) {
                            banners.forEachIndexed { i, bannerItem ->
                                add(TopicStreamerItemModel().apply {
                                    id("topicStreamerItem $type ${recommend.name} $moduleTitle $pageName $i")
                                    recommendId(moduleTitle.toString())
                                    itemIndex(i)
                                    // Rebuilds the banner using the posId the callback supplies as
                                    // its first constructor argument, copies the other fields from
                                    // the tapped banner, and sends it with click code 6.
                                    onItemClickListener { posId, banner ->
                                        onItemClicked(
                                            6,
                                            StoreRecommendBanner(
                                                posId,
                                                banner.dataType,
                                                banner.title,
                                                banner.desc,
                                                banner.appLink,
                                                banner.img,
                                                banner.popPosition,
                                                banner.eventId,
                                                banner.groupId
                                            )
                                        )
                                    }
                                    banner(bannerItem)
                                    spanSizeOverride(spanSize6)
                                    onItemVisibleChangeListener { visible, banner ->
                                        onBannerVisibleChangeListener(
                                            "2", banner.id, banner.popPosition, visible, banner.eventId, banner.groupId
                                        )
                                    }
                                })
                            }
                            indexInPage += banners.size
                        }
                    }

                    // A horizontal carousel of ranking items built with carouselNoSnapBuilder; the
                    // carousel itself spans the full width. Its id and the item ids omit pageName,
                    // unlike most models here.
                    130 -> {
                        if (recommendBooks.isEmpty()) return@forEachIndexed
                        getTitleModel(recommend, index)
                        carouselNoSnapBuilder {
                            id("carouselNoSnapBuilder ${recommend.type} ${recommend.name} ${recommend.posId}")
                            paddingDp(0)
                            scrollTo0(true)
                            // Uses the same start, end and item spacing as the pager carousel of
                            // type 135, but different first and last spacing.
                            itemDecoration(
                                SpacingItemDecoration(
                                    SpacingItemDecoration.Builder().apply {
                                        startPadding = 20
                                        endPadding = 20
                                        itemSpacing = 12
                                        verticalPadding = 0
                                        firstItemSpacing = 12
                                        lastItemSpacing = 0
                                    }
                                )
                            )
                            // Reads recommend.books directly, which is the same list as
                            // recommendBooks above.
                            recommend.books.forEachIndexed { i, book ->
                                add(BookRankingItemModel().apply {
                                    id("bookRankingItem ${recommend.type} ${book.id} ${recommend.posId}")
                                    book(book)
                                    recommendItem(recommend)
                                    itemSensorData(
                                        ItemSensorData(
                                            book.id.toString(),
                                            i,
                                            indexInPage + i,
                                            index,
                                            recommend.posId.toString()
                                        )
                                    )
                                    onItemVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                                    }
                                    onItemFullVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemFullVisibleChangeListener(
                                            sensorData.recommendId.toString(),
                                            visible,
                                            sensorData.recommendIndex ?: 0
                                        )
                                    }
                                    onItemClickListener { book, recommendItem, rankingType, sensorData ->
                                        this@HomeController.onItemClicked(1, book.id.toString() to recommendItem, rankingType, sensorData)
                                    }
                                })
                            }
                            // The explicit this@HomeController picks the controller's full-width
                            // callback for the carousel model from inside the builder's scope.
                            spanSizeOverride(this@HomeController.defaultSpanSize)
                        }
                        indexInPage += recommendBooks.size
                    }

                    // These codes, like the else branch, show every book as a three-per-row grid
                    // cell. Code 123 leads with two full-width list rows and 103 with one.
                    // getModels returns the updated position, so its result replaces indexInPage
                    // instead of being added to it.
                    101, 113, 114 -> {
                        indexInPage = getModels(recommend, 0, index, indexInPage)
                    }

                    123 -> {
                        indexInPage = getModels(recommend, 2, index, indexInPage)
                    }

                    // Like type 116 without the lead row: every book is a four-per-row grid cell,
                    // and itemIndex equals the section index.
                    124 -> {
                        if (recommendBooks.isEmpty()) return@forEachIndexed
                        getTitleModel(recommend, index)
                        recommendBooks.forEachIndexed { i, book ->
                            add(BookGridSmallItemModel().apply {
                                id("bookGridSmallItem ${book.id} $moduleTitle $type $pageName")
                                book(book)
                                recommendItem(recommend)
                                itemSensorData(
                                    ItemSensorData(
                                        book.id.toString(),
                                        i,
                                        indexInPage + i,
                                        index,
                                        moduleTitle.toString()
                                    )
                                )
                                itemIndex(i)
                                spanSizeOverride(spanSize3)
                                onItemClickListener { book, recommendItem, rankingType, sensorData ->
                                    onItemClicked(1, book.id.toString() to recommendItem, rankingType, sensorData)
                                }
                                onItemVisibleChangeListener { visible, sensorData ->
                                    this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                                }
                                onItemFullVisibleChangeListener { visible, sensorData ->
                                    this@HomeController.onItemFullVisibleChangeListener(
                                        sensorData.recommendId.toString(),
                                        visible,
                                        sensorData.recommendIndex ?: 0
                                    )
                                }
                            })
                        }
                        indexInPage += recommendBooks.size
                    }

                    // One full-width list row per book. The position advances only when the
                    // section had books.
                    102 -> {
                        if (recommendBooks.isNotEmpty()) {
                            getTitleModel(recommend, index)
                            recommendBooks.forEachIndexed { i, book ->
                                add(BookListItemModel().apply {
                                    id("bookListItem ${book.id} $moduleTitle $type $pageName")
                                    book(book)
                                    recommendItem(recommend)
                                    itemSensorData(
                                        ItemSensorData(
                                            book.id.toString(),
                                            i,
                                            indexInPage + i,
                                            index,
                                            moduleTitle.toString()
                                        )
                                    )
                                    itemIndex(i)
                                    spanSizeOverride(defaultSpanSize)
                                    onItemClickListener { book, recommendItem, rankingType, sensorData ->
                                        onItemClicked(1, book.id.toString() to recommendItem, rankingType, sensorData)
                                    }
                                    onItemVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                                    }
                                    onItemFullVisibleChangeListener { visible, sensorData ->
                                        this@HomeController.onItemFullVisibleChangeListener(
                                            sensorData.recommendId.toString(),
                                            visible,
                                            sensorData.recommendIndex ?: 0
                                        )
                                    }
                                })
                            }
                            indexInPage += recommendBooks.size
                        }
                    }

                    103 -> {
                        indexInPage = getModels(recommend, 1, index, indexInPage)
                    }

                    // The tags are drawn by one full-width model built from the whole recommend
                    // item, but the position still advances by the tag count. Tag taps go out as
                    // click code 9.
                    133 -> {
                        val topTags = recommend.topTags
                        if (topTags.isNotEmpty()) {
                            getTitleModel(recommend, index)
                            add(TopTagsItemModel().apply {
                                id("topTagsItem $type ${recommend.name} $moduleTitle $pageName")
                                recommendItem(recommend)
                                onItemClickListener { tag ->
                                    onItemClicked(9, tag)
                                }
                                spanSizeOverride(defaultSpanSize)
                            })
                            indexInPage += topTags.size
                        }
                    }

                    // Channels get no title row. Taps go out as click code 10 with a pair of
                    // channel id and recommend id.
                    134 -> {
                        val channels = recommend.channels
                        if (channels.isNotEmpty()) {
                            add(ChannelsItemModel().apply {
                                id("channelsItem $moduleTitle $type $pageName")
                                recommendItem(recommend)
                                onItemClickListener { channelId, recommendId ->
                                    onItemClicked(10, channelId to recommendId)
                                }
                                spanSizeOverride(defaultSpanSize)
                            })
                            indexInPage += channels.size
                        }
                    }

                    // A horizontally paged carousel with one small ranking model per book. The
                    // inner models are built eagerly with mapIndexed and handed to the carousel
                    // rather than added to the controller.
                    135 -> {
                        if (recommendBooks.isEmpty()) return@forEachIndexed
                        getTitleModel(recommend, index)
                        add(CarouselPagerSnapModel().apply {
                            id("carouselPagerSnap $type ${recommend.name} $moduleTitle")
                            // hasFixedSize is set on the carousel itself. Its ids use the section
                            // type, name and posId but not pageName.
                            hasFixedSize(true)
                            itemDecoration(
                                SpacingItemDecoration(
                                    SpacingItemDecoration.Builder().apply {
                                        startPadding = 20
                                        endPadding = 20
                                        itemSpacing = 12
                                        verticalPadding = 0
                                        firstItemSpacing = 20
                                        lastItemSpacing = 16
                                    }
                                )
                            )
                            models(recommendBooks.mapIndexed { i, book ->
                                BookRankingSmallItemModel()
                                    .apply {
                                        // The id includes the section index, so the same book in
                                        // two pager sections gets separate ids. pageName is not
                                        // used here.
                                        id("BookRankingSmallItemModel $type $index ${book.id}")
                                        book(book)
                                        recommendItem(recommend)
                                        itemIndex(i)
                                        itemSensorData(
                                            ItemSensorData(
                                                book.id.toString(),
                                                i,
                                                indexInPage + i,
                                                index,
                                                moduleTitle.toString()
                                            )
                                        )
                                        // This model's click callback carries no rankingType, so
                                        // it stays at the null default and sensorData is passed by
                                        // name.
                                        onItemClickListener { book, recommendItem, sensorData ->
                                            onItemClicked(1, book.id.toString() to recommendItem, sensorData = sensorData)
                                        }
                                        onItemVisibleChangeListener { visible, itemSensorData ->
                                            this@HomeController.onItemVisibleChangeListener(visible, itemSensorData)
                                        }
                                        onItemFullVisibleChangeListener { visible, itemSensorData ->
                                            this@HomeController.onItemFullVisibleChangeListener(
                                                itemSensorData.recommendId.toString(),
                                                visible,
                                                itemSensorData.recommendIndex ?: 0
                                            )
                                        }
                                        // This span is set on the models inside the carousel. The
                                        // carousel itself takes its full page width from
                                        // defaultSpanSize below.
                                        spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 1 })
                                    }
                            })
                            spanSizeOverride(defaultSpanSize)
                        })
                        indexInPage += recommendBooks.size
                    }

                    // The banner count advances the position, but the model receives the whole
                    // recommend item rather than the banners list. Its clicks use the same code 10
                    // pair as type 134.
                    136 -> {
                        val banners = recommend.banners
                        if (banners.isNotEmpty()) {
                            add(ChannelsWithTitleItemModel().apply {
                                id("channelsWithTitleItem $moduleTitle $type $pageName")
                                recommendItem(recommend)
                                onItemClickListener { channelId, recommendId ->
                                    onItemClicked(10, channelId to recommendId)
                                }
                                spanSizeOverride(defaultSpanSize)
                            })
                            indexInPage += banners.size
                        }
                    }

                    // The id comes from setNavigationItemId instead of being built from the
                    // section. Taps go out as click code 3 with the navigation's appLink, and the
                    // position advances by the navigation count.
                    137 -> {
                        val navigationItems = recommend.navigations
                        if (navigationItems.isNotEmpty()) {
                            add(NavigatorItemModel().apply {
                                setNavigationItemId()
                                withStoreNavigation(navigationItems)
                                withListener { navigation ->
                                    onItemClicked(3, navigation.appLink, null, null)
                                }
                                spanSizeOverride(defaultSpanSize)
                            })
                            indexInPage += navigationItems.size
                        }
                    }

                    else -> {
                        indexInPage = getModels(recommend, 0, index, indexInPage)
                    }
                }

                // Spacer closing each section. Branches that return@forEachIndexed early skip it,
                // while the other types add it even when they produced nothing else for an empty
                // section.
                add(HomeSpaceItemModel().apply {
                    id("homeSpaceItem after $index $moduleTitle $type $pageName")
                    spanSizeOverride(defaultSpanSize)
                })
            }
        }

        // With no extra books, the footer stands alone under the sections. The same ended, failed,
        // loading order applies below when books exist, so at most one footer is shown.
        if (books.isEmpty()) {
            if (showLoadMoreEnded) {
                add(LoadMoreEndedModel_().apply {
                    defaultId()
                    spanSizeOverride(defaultSpanSize)
                })

            } else if (showLoadMoreFailed) {
                add(LoadMoreFailedModel_().apply {
                    defaultId()
                    spanSizeOverride(defaultSpanSize)
                })
            } else if (showLoadMore) {
                add(LoadMoreModel_().apply {
                    defaultId()
                    spanSizeOverride(defaultSpanSize)
                })
            }
        }

        // Title row for the extra books. moreTitle is the title of the latest page passed to
        // addMoreBooks.
        if (books.isNotEmpty()) {
            add(TitleLikeItem_().apply {
                setMoreBooksId()
                setTitle(moreTitle)
                spanSizeOverride(defaultSpanSize)
            })
            books.forEachIndexed { i, book ->
                add(BookLikeItemModel().apply {
                    id("bookLikeItem ${book.id} ${pageName}")
                    book(book)
                    // Extra books use i as both their in-section index and their section index,
                    // with a fixed "10000" module id. Their overall position continues from where
                    // the sections ended.
                    itemSensorData(
                        ItemSensorData(
                            book.id.toString(),
                            i,
                            indexInPage + i,
                            i,
                            "10000"
                        )
                    )
                    // Icon taps go out as click code 8 with a pair of the user id and the
                    // recommend item.
                    onIconClickListener { userId, recommendItem ->
                        onItemClicked(8, userId to recommendItem)
                    }
                    // An author tap is reported as click code 1, like a book tap. The payload
                    // pairs the item id with "0", and rankingType is "guess".
                    onAuthorClickListener { recommendItem, itemSensorData ->
                        onItemClicked(1, recommendItem.id.toString() to "0", "guess", itemSensorData)
                    }
                    // These rows register no full-visibility listener, so
                    // bookItemFullVisibleChangeListener never fires for extra books.
                    onItemVisibleChangeListener { visible, sensorData ->
                        this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                    }

                    spanSizeOverride(defaultSpanSize)
                })
            }

            // The footer follows the last extra book, with the same priority as in the empty case.
            if (showLoadMoreEnded) {
                add(LoadMoreEndedModel_().apply {
                    defaultId()
                    spanSizeOverride(defaultSpanSize)
                })
            } else if (showLoadMoreFailed) {
                add(LoadMoreFailedModel_().apply {
                    defaultId()
                    spanSizeOverride(defaultSpanSize)
                })

            } else if (showLoadMore) {
                add(LoadMoreModel_().apply {
                    defaultId()
                    spanSizeOverride(defaultSpanSize)
                })
            }
        }
    }

    /**
     * Adds the full-width title row for a section; the index parameter is not used. Title taps go
     * out as click code 0 with whatever value the title model passes.
     */
    private fun getTitleModel(item: StoreRecommend, index: Int) {
        add(TitleItemModel().apply {
            id("titleItem ${item.type} ${item.name} ${item.posId}")
            recommend(item)
            listener {
                onItemClicked(0, it)
            }
            spanSizeOverride(defaultSpanSize)
        })
    }

    /**
     * Adds a title and one model per book for a section. The first preBookNum books become
     * full-width list rows, and the rest become three-per-row grid cells numbered from 0 after the
     * lead rows. totalIndex is the page position before the section. The result is that value plus
     * the book count, or totalIndex unchanged when the section is empty, in which case no title is
     * added either. Example: preBookNum 2, 5 books, totalIndex 4 gives list rows at positions 4
     * and 5, grid cells at 6..8 with itemIndex 0..2, and returns 9.
     */
    private fun getModels(
        item: StoreRecommend,
        preBookNum: Int,
        index: Int,
        totalIndex: Int,
    ): Int {
        // Stays fixed during the loop, because each book adds its own i. The section's book count
        // is added once afterwards.
        var runningIndex = totalIndex
        if (item.books.isNotEmpty()) {
            getTitleModel(item, index)
            item.books.forEachIndexed { i, book ->
                val moduleTitle = item.posId
                if (i < preBookNum) {
                    add(BookListItemModel().apply {
                        // Unlike the list rows built in buildModels, this id has no section type,
                        // so it holds only book id, posId and pageName.
                        id("bookListItem ${book.id} ${moduleTitle} $pageName")
                        book(book)
                        recommendItem(item)
                        itemSensorData(
                            ItemSensorData(
                                book.id.toString(),
                                i,
                                runningIndex + i,
                                index,
                                moduleTitle.toString()
                            )
                        )
                        itemIndex(i)
                        spanSizeOverride(defaultSpanSize)
                        onItemClickListener { book, recommendItem, rankingType, sensorData ->
                            onItemClicked(1, book.id.toString() to recommendItem, rankingType, sensorData)
                        }
                        onItemVisibleChangeListener { visible, sensorData ->
                            this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                        }
                        onItemFullVisibleChangeListener { visible, sensorData ->
                            this@HomeController.onItemFullVisibleChangeListener(
                                sensorData.recommendId.toString(),
                                visible,
                                sensorData.recommendIndex ?: 0
                            )
                        }
                    })
                } else {
                    add(BookGridItemModel().apply {
                        id("bookGridItem ${book.id}  $moduleTitle $pageName")
                        book(book)
                        recommendItem(item)
                        itemSensorData(
                            ItemSensorData(
                                book.id.toString(),
                                i,
                                runningIndex + i,
                                index,
                                moduleTitle.toString()
                            )
                        )
                        // Subtracts the lead rows, so with preBookNum 1 the book at i = 1 is grid
                        // cell 0. When preBookNum is 0, itemIndex equals i.
                        itemIndex(i - preBookNum)
                        spanSizeOverride(
                            spanSize4
                        )
                        onItemClickListener { book, recommendItem, rankingType, sensorData ->
                            onItemClicked(1, book.id.toString() to recommendItem, rankingType, sensorData)
                        }
                        onItemVisibleChangeListener { visible, sensorData ->
                            this@HomeController.onItemVisibleChangeListener(visible, sensorData)
                        }
                        onItemFullVisibleChangeListener { visible, sensorData ->
                            this@HomeController.onItemFullVisibleChangeListener(
                                sensorData.recommendId.toString(),
                                visible,
                                sensorData.recommendIndex ?: 0
                            )
                        }
                    })
                }
            }
            runningIndex += item.books.size
        }
        return runningIndex
    }
}
