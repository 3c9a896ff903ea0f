/*
 * Builds the Epoxy models for a book's end page from five pieces of state, each stored by its own
 * setter. buildModels emits nothing until a book is set. So every setter except setBook skips the
 * rebuild while book is null, and setBook then renders everything stored so far in one pass.
 * Clicks inside the models become integer type codes that onItemClick forwards to the registered
 * listener. updateFollow and prizeSuccess change state that is already stored and then rebuild.
 */
package app.framework.common.ui.reader.end

import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.carouselNoSnapBuilder
import app.framework.common.ui.reader.end.epoxy_model.EndBookCouponItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookGiftShareItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookLastPageItem
import app.framework.common.ui.reader.end.epoxy_model.EndBookRecommendItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookRecommendTopItem_
import app.framework.common.ui.reader.end.epoxy_model.EndBookTitleItem_

import app.model.Book
import app.model.DedicatedData
import app.model.EndPageBook
import app.model.LastPageBookInfo

import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.EpoxyController
import com.fingerread.app.R

class EndController : EpoxyController() {

    // 用来存储回调
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    /**
     * This does nothing until setOnEpoxyItemClickedListener has been called. The codes sent here
     * are 21 for the last page, 22 for a coupon claim, 1 for a carousel book, and whatever the
     * gift/share item reports.
     */
    fun onItemClick(type: Int, data: Any? = null, otherData: String? = null) {
        epoxyOnItemClickListener?.onClick(type, data, otherData)
    }

    /**
     * The order from top to bottom is last-page info, coupon, gift/share, then the recommendation
     * title with its carousel, then a single recommended book. Each part except gift/share appears
     * only when its state is non-null.
     */
    override fun buildModels() {
        // The local copy allows a smart cast of the mutable property.
        val book = book
        if (book != null) {
            val bookInfo = lastPageBookInfo
            if (bookInfo != null) {
                val lastPageItem = EndBookLastPageItem()
                lastPageItem.assignId()
                lastPageItem.lastPageBookInfo(bookInfo)
                lastPageItem.book(book)
                lastPageItem.onClickListener {
                    // This reads the property when the click happens, not the bookInfo from build
                    // time, so after updateFollow the click sends the updated follow value.
                    onItemClick(21, lastPageBookInfo)
                }
                add(lastPageItem)
            }

            if (dedicatedData != null) {
                val coupon = dedicatedData!!
                val couponItem = EndBookCouponItem_()
                couponItem.setDefaultId()
                couponItem.dedicatedData(coupon)
                // The coupon instance captured at build time is sent, with "claim" as otherData.
                couponItem.setClickListener {
                    onItemClick(22, coupon, "claim")
                }
                add(couponItem)
            }
            val giftShareItem = EndBookGiftShareItem_()
            giftShareItem.setDefaultId()
            // The item's value becomes the type code, and data and otherData stay null.
            giftShareItem.setVoteListener { v ->
                onItemClick(v)
            }
            add(giftShareItem)

            // An empty list still shows the title and an empty carousel; only null hides both.
            if (recommends != null) {
                val titleItem = EndBookTitleItem_()
                titleItem.setDefaultId()
                add(titleItem)

                val recommends = this@EndController.recommends
                val group = GroupModel_()
                group.id("nestedScrollableGroup endBook")
                group.layout(R.layout.nested_scroll_host_group)
                group.carouselNoSnapBuilder {
                    id("carouselNoSnap")
                    paddingDp(0)
                    itemDecoration(CarouselSpacingDecoration())

                    recommends?.forEachIndexed { i, b ->
                        val topItem = EndBookRecommendTopItem_()
                        // The index is part of the id, so the same book appearing twice still gets
                        // two distinct ids.
                        topItem.id("endBookRecommendTopItem ${b.bookId} $i")
                        topItem.endPageBook(b)
                        topItem.setClickListener {
                            // The qualifier reaches the controller from inside the builder scope.
                            // The index goes out as text, so the third book sends "2".
                            this@EndController.onItemClick(1, b, i.toString())
                        }
                        // added to the carousel builder, not to the controller
                        add(topItem)
                    }
                }
                add(group)
            }

            if (endPageBook != null) {
                val recommendItem = EndBookRecommendItem_()
                recommendItem.setDefaultId()
                recommendItem.book(endPageBook!!)
                add(recommendItem)
            }
        }
    }

    fun updateFollow(follow: Int) {
        // This copies every field except follow into a new object. If the info is null it stays
        // null, and the rebuild still runs.
        lastPageBookInfo = lastPageBookInfo?.run {
            LastPageBookInfo(userId, follow, bookId, isOriginalBook)
        }
        requestModelBuild()
    }

    fun prizeSuccess() {
        // This changes the existing object in place instead of replacing it. If the data is null
        // it stays null.
        dedicatedData = dedicatedData?.apply {
            changed = true
        }
        requestModelBuild()
    }

    /**
     * This is null until setEndPageBook has been called.
     */
    val endPageBookId: Int?
        get() = endPageBook?.bookId

    val continueChapterId: Int?
        get() = endPageBook?.continueChapterId

    fun getRecommend(): List<EndPageBook>? = recommends

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    /**
     * This always rebuilds, so values stored earlier by the other setters show up in this build.
     */
    fun setBook(book: Book) {
        this.book = book
        requestModelBuild()
    }

    fun setRecommend(recommends: List<EndPageBook>) {
        this.recommends = recommends
        // With no book, buildModels would emit nothing, so the rebuild is put off until setBook.
        if (book == null) return
        requestModelBuild()
    }

    fun setEndPageBook(endPageBook: EndPageBook) {
        this.endPageBook = endPageBook
        if (book == null) return
        requestModelBuild()
    }

    fun setLastPageBookInfo(lastPageBookInfo: LastPageBookInfo) {
        this.lastPageBookInfo = lastPageBookInfo
        if (book == null) return
        requestModelBuild()
    }

    fun setDedicatedData(dedicatedData: DedicatedData) {
        this.dedicatedData = dedicatedData
        if (book == null) return
        requestModelBuild()
    }

    // Private, so they are set only through the setters above, which rebuild the models.
    private var book: Book? = null
    private var recommends: List<EndPageBook>? = null
    private var endPageBook: EndPageBook? = null
    private var lastPageBookInfo: LastPageBookInfo? = null
    private var dedicatedData: DedicatedData? = null
}
