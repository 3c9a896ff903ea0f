package app.framework.common.ui.bookdetail

import android.view.View
import app.model.Comment
import app.framework.common.ui.bookdetail.epoxy_models.BookInfoModel
import app.framework.common.ui.bookdetail.epoxy_models.CopyRightModel
import app.framework.common.ui.bookdetail.epoxy_models.DetailBookIntroItemModel_
import app.framework.common.ui.bookdetail.epoxy_models.DetailCatalogItemModel
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentAddItemModel
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentEmptyItemModel
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentEntrance_
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentItemModel
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentTitleItemModel
import app.framework.common.ui.bookdetail.epoxy_models.DetailTitleItemModel
import app.framework.common.ui.bookdetail.epoxy_models.DetailToVipItemModel
import app.framework.common.ui.bookdetail.epoxy_models.DetailTopFansItemModel
import app.framework.common.ui.bookdetail.epoxy_models.DetailTopTips_
import app.framework.common.ui.bookdetail.epoxy_models.DividerModel
import app.framework.common.ui.bookdetail.epoxy_models.LoadingModel
import app.framework.common.ui.bookdetail.epoxy_models.RecommendBookModel2
import app.framework.common.ui.bookdetail.epoxy_models.TagModel
import app.framework.common.ui.bookdetail.epoxy_models.TagsHeaderModel
import app.framework.common.ui.bookdetail.epoxy_models.TopBooksModel
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.carouselNoSnapBuilder
import app.model.Book
import app.model.BookDetailScoreInfo
import app.model.BookDetailViewPagerInfo
import app.model.NewBook
import app.model.Recommend
import app.model.RewardTopThree
import app.model.SameAuthorBooks
import app.model.Score
import app.model.ScoreInfo
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.GroupModel_
import com.fingerread.app.R

/**
 * Holds every input as mutable state that buildModels reads in full on each pass, so a setter must
 * change its field before it requests a build.
 */
class DetailController : EpoxyController() {
    private var book: Book? = null
    /**
     * Null hides the whole comments section, while an empty list shows the empty panel instead.
     * The list is kept mutable so that removeCommentAt can drop entries from it.
     */
    private var curComments: MutableList<Comment>? = null
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private var recommend: Recommend? = null
    private var sameAuthorBooks: SameAuthorBooks? = null
    /**
     * This is the total comment count from setComments. It only reaches bookDetailScoreInfo when
     * setBook or setUserScoreInfo runs.
     */
    private var commentNum = 0
    private var mTopBooksInfo: BookDetailViewPagerInfo? = null
    /**
     * While true, buildModels adds only the top books row and a loading row, and skips all book
     * content.
     */
    private var showLoading = false
    private var rewardTopThree: RewardTopThree? = null
    /**
     * Placeholder used until setUserScoreInfo supplies a real score: the score is marked as not
     * given and every number is zero.
     */
    private var userScoreInfo: Score =
        Score(
            isScore = false, target = 0, time = 0, scoreInfo = ScoreInfo(
                translationQuality = 0,
                storyDevelopment = 0,
                storyTheme = 0
            )
        )
    /**
     * Combines the user score, the book score and the comment count for the add-comment row. It is
     * replaced with a new object each time, never changed in place.
     */
    private var bookDetailScoreInfo = BookDetailScoreInfo(userScoreInfo, 0f, 0)
    private var bookExtension = NewBook(false, 0, 0, "0", 0, "0", "0")
    /**
     * Starts as true, so the VIP entry row stays hidden until setVipInfo passes false.
     */
    private var mVipOpening = true
    private var discount: String? = ""
    private var showMoreCopyRight = false
    /**
     * Invoked when the more button of a comment is tapped, with that view, the comment and its
     * list position.
     */
    var bookCommentMoreClick: ((View, Comment, Int) -> Unit)? = null

    /**
     * Returns 4 whatever the total span count or position. Every model added in buildModels uses
     * this callback.
     */
    private val defaultSpanSize = SpanSizeOverrideCallback { _, _, _ -> 4 }
    private val spanSize1 = SpanSizeOverrideCallback { _, _, _ -> 1 }
    private val spanSize3 = SpanSizeOverrideCallback { _, _, _ -> 3 }

    companion object {
        const val TAG = "DetailController"

        /** The span of a two-per-row recommended book: one of the four spans. */
        @JvmStatic
        fun resolveSpanSize2(totalSpanCount: Int, position: Int, itemCount: Int): Int = 1
    }

    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    private var bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)? = null

    /**
     * Funnels every row action into the single click listener. If no listener is set, the event is
     * dropped without effect.
     */
    private fun onItemClicked(
        identifier: Int, data: Any? = null, seq: String? = null, sensorData: ItemSensorData? = null
    ) {
        epoxyOnItemClickListener?.onClick(identifier, data, seq, sensorData)
    }

    private fun onItemFullVisibleChangeListener(seq: String, visible: Boolean) {
        // The placeId argument is always 0 from this controller.
        bookItemFullVisibleChangeListener?.invoke(seq, visible, 0)
    }

    private fun onItemVisibleChangeListener(visible: Boolean, sensorData: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(visible, sensorData)
    }

    /**
     * The order of the addTo calls is the order of rows on screen. Epoxy calls this method after
     * each requestModelBuild.
     */
    override fun buildModels() {
        // Without a book nothing is added, so the list stays empty even if other data has already
        // arrived.
        book ?: return

        // 生成bookDetailViewPagerInfo
        mTopBooksInfo?.let { topBooksInfo ->
            TopBooksModel().defaultId().setTopBooksInfo(topBooksInfo)
                .listener { onItemClicked(28, it) }
                .withSpanSize(defaultSpanSize)
                .addTo(this)
        }

        // 生成header
        var header: Book = book as Book
        // The top books row added above is the only row that appears in both the loading and the
        // content branch.
        if (showLoading) {
            LoadingModel().defaultId().withSpanSize(defaultSpanSize).addTo(this)
        } else {
            if (!mVipOpening) {
                // VIP入口
                DetailToVipItemModel().withDefaultId().discount(discount).listener { onItemClicked(11) }
                    .withSpanSizeOverride(defaultSpanSize).addTo(this)
            }

            // 书的简介
            BookInfoModel().defaultId().setBook(header).withSpanSize(defaultSpanSize).addTo(this)

            // 关注按钮
            val books =
                header.isOriginal == 1 && header.userId > 0 && header.authorName.isNotEmpty()
            // The flag is true only for an original book (isOriginal == 1) with a positive userId
            // and a non-empty author name. For example, isOriginal 1 with userId 0 gives false.
            DetailTopTips_(books).setDefaultId()
                .listener { onItemClicked(6) }
                .setSpanSize(defaultSpanSize).addTo(this)

            DividerModel().defaultId().withSpanSize(defaultSpanSize).addTo(this)


            DetailBookIntroItemModel_().setDefaultId().book(header)
                .listener {
                }.setSpanSize(defaultSpanSize).addTo(this)

            DetailCatalogItemModel().setDefaultId().setBook(header).setListener {
                // 目录
                onItemClicked(10)
            }.setSpanSize(defaultSpanSize).addTo(this)

            // 标签
            val tagNames = header.tags // "excited,rich,powerful,fun"
            if (tagNames.isNotEmpty()) {
                // Tags are split on commas, with semicolons as a fallback. "a,b,c" gives three
                // tags. "a;b" splits on commas into the single element "a;b", so it is split again
                // on ";" into "a" and "b". A lone tag "a" ends up as one entry either way.
                var total = tagNames.split(",")
                if (total.size <= 1) { // 兼容标签分割
                    total = tagNames.split(";")
                }
                if (total.isNotEmpty()) {
                    // The tags header and the tag carousel sit together in one horizontal group
                    // that fills the row.
                    GroupModel_().id("bookDetailTags")
                        .layout(R.layout.horizontal_linear_group).apply {
                            add(TagsHeaderModel().defaultId())
                            carouselNoSnapBuilder {
                                this.id("detailTagsCarousel")
                                paddingDp(0)
                                total.forEachIndexed { index, s ->
                                    add(TagModel().apply {
                                        // The id joins the tag text and its index, so a tag
                                        // repeated in the string still gets a unique id.
                                        withId("detailTagItem $s $index")
                                        this.setTag(s)
                                        this.listener {
                                            // Sends identifier 9 together with the value that the
                                            // tag listener passes back.
                                            this@DetailController.onItemClicked(9, it)
                                        }// 所有标签
                                    })
                                }
                            }
                        }.spanSizeOverride(defaultSpanSize).addTo(this)
                }
            }

            // 本本达人
            rewardTopThree?.let { topThree ->
                DetailTopFansItemModel().withDefaultId().rewardTopThree(topThree)
                    .listener { onItemClicked(8) }
                    .withSpanSizeOverride(defaultSpanSize).addTo(this)
            }

            recommend?.let { rec ->
                val data = rec.data
                data.size
                // An empty recommendation list shows neither the title nor the carousel.
                if (data.isNotEmpty()) {
                    DetailTitleItemModel().withDefaultId().title(rec.name)
                        .withSpanSizeOverride(defaultSpanSize).addTo(this)
                    GroupModel_().id("recommendList")
                        .layout(R.layout.nested_scroll_host_group).apply {
                            carouselNoSnapBuilder {
                                id("recommendCarouselNoSnap")
                                paddingDp(0)
                                // The decoration receives the same Recommend object, so it can
                                // find the last item from the data size.
                                itemDecoration(RecommendItemDecoration(rec))
                                data.forEachIndexed { index, book ->
                                    add(RecommendBookModel2().apply {
                                        // Adding the index to the id keeps ids distinct even if
                                        // the same book appears twice in the list.
                                        withId("detailRecommendBookItem ${book.id} $index")
                                        setBook(book)
                                        setRecommend(rec)
                                        setIndex(index)
                                        // Both index fields take the position in this carousel,
                                        // and recommendIndex is set to 0.
                                        setSensorData(
                                            ItemSensorData(
                                                bookId = book.id.toString(),
                                                indexInGroup = index,
                                                indexInPage = index,
                                                recommendIndex = 0,
                                                recommendId = rec.id.toString()
                                            )
                                        )
                                        // A click sends identifier 1 with a pair of id strings
                                        // plus the sensor data. For example, book 12 in recommend
                                        // list 5 gives the pair ("12", "5").
                                        setOnClick { book, recommend, itemSensorData ->
                                            this@DetailController.onItemClicked(
                                                1,
                                                book.id.toString() to recommend.id.toString(),
                                                sensorData = itemSensorData
                                            )
                                        }
                                        setOnVisibilityChanged { visible, sensorData ->
                                            this@DetailController.onItemVisibleChangeListener(
                                                visible,
                                                sensorData
                                            )
                                        }
                                        // The recommendIndex is forwarded in string form as the
                                        // seq argument.
                                        setOnFullVisibilityChanged { visible, itemSensorData ->
                                            this@DetailController.onItemFullVisibleChangeListener(
                                                itemSensorData.recommendIndex.toString(),
                                                visible
                                            )
                                        }
                                    })
                                }
                            }
                        }
                        .spanSizeOverride(defaultSpanSize).addTo(this)
                }
            }

            // The whole comments block depends on setComments having been called with a non-null
            // list.
            curComments?.let { currentComments ->
                // 评论
                DetailCommentTitleItemModel().withDefaultId().withSpanSizeOverride(defaultSpanSize).addTo(this)
                // The add-comment row shows the score info from the latest setBook or
                // setUserScoreInfo call and sends identifier 5 when used.
                bookDetailScoreInfo.let { scoreInfo ->
                    DetailCommentAddItemModel().withDefaultId().bookDetailScoreInfo(scoreInfo)
                        .details {
                            // 添加评论
                            onItemClicked(5)
                        }
                        .withSpanSizeOverride(defaultSpanSize).addTo(this)
                }
                if (currentComments.isNotEmpty()) {
                    // 评论: item
                    currentComments.forEachIndexed { index, comment ->
                        DetailCommentItemModel().withId("detailCommentItem ${comment.commentId} $index")
                            .comment(comment).index(index)
                            .listener { view: View, comment: Comment, index: Int ->
                                if (view.id == R.id.comment_item_like_num) {
                                    // A tap on the like count sends identifier 2 with the pair
                                    // (position, comment), so the handler knows which row to
                                    // update.
                                    onItemClicked(2, Pair(index, comment))
                                } else if (view.id == R.id.comment_more) {
                                    // A tap on the more button skips the shared click listener and
                                    // goes to bookCommentMoreClick, if one is set.
                                    this.bookCommentMoreClick?.invoke(view, comment, index)
                                }
                            }
                            .withSpanSizeOverride(
                                defaultSpanSize
                            ).addTo(this)
                    }
                } else {
                    // 评论: 空面板
                    DetailCommentEmptyItemModel().withDefaultId().withSpanSizeOverride(defaultSpanSize)
                        .addTo(this)

                }

                // 所有评论区入口
                DetailCommentEntrance_().setDefaultId().listener { onItemClicked(3) }
                    .setSpanSize(defaultSpanSize).addTo(this)
            }

            // 版权信息
            CopyRightModel().setDefaultId().setBook(header).setShowMoreCopyRight(showMoreCopyRight)
                .setOnToggle {
                    // Stores the new expanded state and then rebuilds, because the row reads this
                    // state only through setShowMoreCopyRight at build time.
                    showMoreCopyRight = it
                    requestModelBuild()

                }.setOnClickMore {
                    // Sends the same identifier 6 as the tips row above.
                    onItemClicked(6)
                }.setSpanSize(defaultSpanSize).addTo(this)
        }
    }

    fun hasBookData(): Boolean {
        return book != null
    }

    /**
     * Removes the entry at pos in the current list, so pos must be a valid index there. Nothing
     * happens when no book is set or the list is null or empty.
     */
    fun removeCommentAt(pos:Int){
        if(!curComments.isNullOrEmpty() && book!=null){
            curComments?.removeAt(pos)
            requestModelBuild()
        }

    }

    /**
     * Recomputes the score info from the stored user score and the current comment count before
     * rebuilding.
     */
    fun setBook(book: Book) {
        this.book = book
        // 星级
        bookDetailScoreInfo = BookDetailScoreInfo(userScoreInfo, book.score, commentNum)
        requestModelBuild()
    }

    fun setBookExtension(newBook: NewBook) {
        bookExtension = newBook
        requestModelBuild()
    }

    fun setOnBookItemFullVisibleChangeListener(onBookItemFullVisibleChangeListener: ((seq: String, visible: Boolean, placeId: Int) -> Unit)?) {
        bookItemFullVisibleChangeListener = onBookItemFullVisibleChangeListener
    }

    fun setOnBookItemVisibleChangeListener(onBookItemVisibleChangeListener: ((visible: Boolean, itemSensorData: ItemSensorData) -> Unit)?) {
        bookItemVisibleChangeListener = onBookItemVisibleChangeListener

    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    fun setRecommend(recommend: Recommend) {
        this.recommend = recommend
        // The data is stored even without a book, but the build is skipped because buildModels
        // would add nothing.
        book ?: return
        requestModelBuild()
    }

    fun setSameAuthorBooks(sameAuthorBooks: SameAuthorBooks) {
        this.sameAuthorBooks = sameAuthorBooks
        book ?: return
        requestModelBuild()
    }

    fun setTopBooks(bookDetailViewPagerInfo: BookDetailViewPagerInfo) {
        // Stores the info without requesting a build, so it appears on the next rebuild requested
        // by another setter.
        mTopBooksInfo = bookDetailViewPagerInfo
    }

    fun setComments(comments: List<Comment>?, num: Int) {
        // toMutableList makes a new list, so removeCommentAt does not change the list the caller
        // passed in.
        curComments = comments?.toMutableList()
        commentNum = num
        book ?: return
        requestModelBuild()
    }

    fun setTopFans(rewardTopThree: RewardTopThree) {
        this.rewardTopThree = rewardTopThree
        book ?: return
        requestModelBuild()
    }

    fun setUserScoreInfo(scoreInfo: Score) {
        // When no book is set, the call is ignored completely and the score is not kept for later.
        book?.let { book ->
            userScoreInfo = scoreInfo
            // 星级
            bookDetailScoreInfo = BookDetailScoreInfo(scoreInfo, book.score, commentNum)
            requestModelBuild()
        }
    }

    /**
     * Passing false for mVipOpening shows the VIP entry row with the given discount.
     */
    fun setVipInfo(mVipOpening: Boolean, discount: String?) {
        this.mVipOpening = mVipOpening
        this.discount = discount
        requestModelBuild()

    }

    fun showLoading(showLoading: Boolean) {
        this.showLoading = showLoading
        requestModelBuild()
    }

    fun updateExtension(ticketNum: String) {
        // copy replaces only bookMonthTicket and keeps every other field of the extension.
        bookExtension = bookExtension.copy(
            bookMonthTicket = ticketNum
        )
        requestModelBuild()
    }
}
