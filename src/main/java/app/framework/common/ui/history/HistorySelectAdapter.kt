/*
 * Binds reading-history rows and holds the multi-select state that HistoryItemClickListener edits.
 * selectedIds and selectedPositions track the picks, isSelecting controls checkbox visibility, and
 * selectionSubject carries the selected count. Each bound row gets its name, read time, chapter
 * progress, checkbox state and cover. onBindViewHolder sends every position through getItem and
 * convert.
 */
package app.framework.common.ui.history

import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArraySet
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import io.reactivex.subjects.BehaviorSubject
import app.model.ReadLogItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HistorySelectAdapter : BaseQuickAdapter<ReadLogItem, BaseViewHolder>(arrayListOf()) {

    /**
     * Wraps a BehaviorSubject, so a late subscriber receives the last count emitted.
     */
    inner class BehaviorHolder<T>(val value: T) {
        val subject = BehaviorSubject.create<T>()
    }

    /**
     * selectedIds holds book ids and selectedPositions holds adapter positions of the same picks.
     */
    val selectedIds = ArraySet<Int>()
    val selectedPositions = ArraySet<Int>()
    var isSelecting: Boolean = false
    val selectionSubject = BehaviorHolder(0)

    /**
     * Emitting 0 and redrawing every row unticks all checkboxes and resets the count shown
     * elsewhere.
     */
    fun clearSelection() {
        selectedIds.clear()
        selectedPositions.clear()
        selectionSubject.subject.onNext(0)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ReadLogItem) {
        with(helper) {
            setText(R.id.history_item_book_name, item.bookName)
            // readTime is in seconds; the Long literal makes the product a Long, so 1000 seconds
            // becomes 1000000 ms without Int overflow.
            setText(
                R.id.history_item_book_time,
                SimpleDateFormat(
                    mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()
                ).format(Date(item.readTime * 1000L))
            )
            setText(
                R.id.history_item_book_chapter,
                String.format(mContext.getString(R.string.history_read_progress), item.chapterCode)
            )
            setChecked(R.id.history_item_book_checkbox, selectedIds.contains(item.bookId))
            setVisible(R.id.history_item_book_checkbox, isSelecting)
            val cover = getView<ImageView>(R.id.history_item_book_cover)
            // The placeholder shows while loading, the default cover replaces a failed load, and
            // the image cross-fades in.
            ImageLoader.with(mContext)
                .load(item.bookCover)
                .apply(RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(cover)
        }
    }

    override fun getItem(position: Int): ReadLogItem {
        // Header rows are skipped; with one header, position 3 reads mData[2].
        val index = position - headerLayoutCount
        return mData[index]
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(parent, R.layout.item_history_list)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, getItem(position))
    }
}
