/*
 * Builds the Epoxy models for a recommendation dialog. setData stores one Recommend, and each of
 * its books becomes a RecommendBookItemModel whose in-library flag comes from bookIds. Item clicks
 * and visibility events are forwarded to listeners set from outside, and events for any listener
 * left null are dropped silently. setData always triggers a rebuild and setBookIds does once data
 * exists, so either may be called first.
 */
package app.framework.common.ui.library.dialog

import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import com.airbnb.epoxy.EpoxyController
import com.fingerread.app.R
import app.model.Book
import app.model.Recommend

class RecommendDialogController : EpoxyController() {

    private var data: Recommend? = null

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    private var bookItemVisibleChangeListener: Function2<Boolean, ItemSensorData, Unit>? = null

    private var bookItemFullVisibleChangeListener: Function3<String, Boolean, Int, Unit>? = null

    /**
     * Ids of books already in the library. setBookIds replaces its contents as a whole, and each
     * model checks membership with a linear search.
     */
    val bookIds = mutableListOf<Int>()

    private fun onItemClicked(
        type: Int,
        payload: Any? = null,
        gid: String? = null,
        sensorData: ItemSensorData? = null,
    ) {
        epoxyOnItemClickListener?.onClick(type, payload, gid, sensorData)
    }

    private fun onItemFullVisibleChangeListener(recommendId: String, visible: Boolean) {
        // The third argument is always 0 here.
        bookItemFullVisibleChangeListener?.invoke(recommendId, visible, 0)
    }

    private fun onItemVisibleChangeListener(visible: Boolean, sensorData: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(visible, sensorData)
    }

    override fun buildModels() {
        // 根数据为空，直接返回
        val recommend = data ?: return


        val books: List<Book> = recommend.data
        books.forEachIndexed { index, book ->
            val sensorData = ItemSensorData(
                book.id.toString(),
                index,
                index,
                0,
                recommend.id.toString()
            )
            // The model id joins the book id and the position, so the same book listed twice still
            // gets two distinct ids; for book 7 at index 2 the id is "recommendDialogSixItem 7 2".
            add(
                RecommendBookItemModel()
                    .id("recommendDialogSixItem ${book.id} $index")
                    .title(recommend.name)
                    .book(book)
                    .recommend(recommend)
                    .inLibrary(bookIds.contains(book.id))
                    .sensorData(sensorData)
                    .listener { v, book, recommend2, sensorData ->
                        when (v.id) {
                            // The add-to-library button reports type 12 with only the book. Any
                            // other clicked view reports type 1 with a Pair of book and recommend,
                            // plus the sensor data.
                            R.id.btn_add_library -> {
                                onItemClicked(12, book)
                            }
                            else -> {
                                onItemClicked(1, book to recommend2, sensorData = sensorData)
                            }
                        }
                    }
                    .visibleChangeListener { visible, sensorData ->
                        onItemVisibleChangeListener(visible, sensorData)
                    }
                    .fullVisibleChangeListener { visible, _, recommendId ->
                        onItemFullVisibleChangeListener(recommendId, visible)
                    }
            )
        }
    }

    fun setBookIds(bookIds: List<Int>) {
        this.bookIds.clear()
        this.bookIds.addAll(bookIds)
        // The rebuild is skipped while no data is set, because buildModels would add nothing. The
        // ids are still kept and take effect once setData runs.
        if (data != null) requestModelBuild()
    }

    fun setData(recommend: Recommend) {
        data = recommend
        requestModelBuild()
    }

    fun setOnBookItemFullVisibleChangeListener(bookItemFullVisibleChangeListener: Function3<String, Boolean, Int, Unit>?) {
        this.bookItemFullVisibleChangeListener = bookItemFullVisibleChangeListener
    }

    fun setOnBookItemVisibleChangeListener(bookItemVisibleChangeListener: Function2<Boolean, ItemSensorData, Unit>?) {
        this.bookItemVisibleChangeListener = bookItemVisibleChangeListener
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }
}
