/*
 * Binds ExtendBookShelf entries into a grid of book covers through BaseQuickAdapter. A full bind
 * in convert sets the name, checkbox, shadow, read progress, cover image and the update, download
 * and badge markers. Partial refreshes go through convertPayloads, keyed by integer payload codes.
 * Selection state lives in checkedIds, and resetSelection clears it before re-binding every row.
 * moveItem reorders mData in place and then reports the move.
 */
package app.framework.common.ui.library

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.c0_2

import app.model.ExtendBookShelf

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R

import androidx.core.graphics.drawable.DrawableCompat

import imageloader.ImageLoader

import imageoptions.ImageOptions

import io.reactivex.subjects.BehaviorSubject

import androidx.collection.ArraySet

import java.util.Collections

class LibraryFolderBookAdapter :
    BaseQuickAdapter<ExtendBookShelf, BaseViewHolder>(R.layout.item_library_folder_grid) {
    /**
     * Read on every full bind and on payload 4, so change it before calling resetSelection or
     * another notify.
     */
    var showShadow: Boolean = false
    /**
     * Paired with a zero count when resetSelection pushes onto folderSubject.
     */
    var currentFolder: String = ""

    /**
     * The subject is created without a default, so the held value is never emitted; subscribers
     * see only later onNext calls.
     */
    inner class SubjectHolder<T>(value: T) {
        val subject: BehaviorSubject<T> = BehaviorSubject.create()
        val value = value
    }

    /**
     * Holds book ids; convert and payloads 0 and 4 test membership to set each checkbox.
     */
    val checkedIds: ArraySet<Int> = ArraySet();
    val folderSubject =
        SubjectHolder<Pair<String, Int>>(Pair("", 0));
    val selectCountSubject = SubjectHolder(0)
    val itemMap = mutableMapOf<String, Int>()
    /**
     * State is cleared before the notify, so the rows bound by payload 4 see an empty checkedIds
     * and uncheck.
     */
    fun resetSelection() {
        checkedIds.clear()
        selectCountSubject.subject.onNext(0)
        itemMap.clear()
        folderSubject.subject.onNext(Pair(currentFolder, 0))
        // payload 4: refresh shadow and checkbox
        notifyItemRangeChanged(0, itemCount, 4)
    }

    override fun convert(helper: BaseViewHolder, item: ExtendBookShelf) {
        val position = helper.adapterPosition
        helper.setGone(R.id.library_book_root, true)
        val id = item.bookShelf.bookId
        val book = item.bookShelf

        helper.setText(R.id.item_shelf_name, book.bookName)
            .setChecked(R.id.item_shelf_checkbox, checkedIds.contains(id))
            .setVisible(R.id.item_shelf_shadow, showShadow)
            .setProgress(R.id.read_progress, item.indexPosition, book.bookChapters)
        val ivCover = helper.getView<ImageView>(R.id.item_shelf_cover)
        ImageLoader.with(mContext)
            .load(book.cover?.vert)
            .apply(
                RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(ImageOptions.defaultTransition())
            .into(ivCover)

        val updated = book.bookUpdateState
        // A badge needs the book not flagged as updated and a non-empty badgeText. For example,
        // updated false with badgeText "New" gives true, and the text and tint are applied.
        val hasBadge = !updated && book.badgeText.length > 0
        helper.setGone(R.id.iv_updated_logo, updated)
            .setGone(R.id.red_dot, updated)
            .setGone(R.id.iv_download, item.bookShelf.bookId in downloadedIds)
            .setGone(R.id.badge, hasBadge)
        if (hasBadge) {
            helper.setText(R.id.badge, book.badgeText)
            val tv = helper.getView<TextView>(R.id.badge)
            // The !! throws if the badge view has no background. mutate keeps the tint from
            // reaching other views that share the drawable's state.
            val drawable = tv.getBackground()!!
            val tintDrawable = drawable.mutate()
            // Color.parseColor throws IllegalArgumentException on a malformed badgeColor.
            DrawableCompat.setTint(tintDrawable, Color.parseColor(book.badgeColor))
        }


    }

    /**
     * Payloads are applied in list order; anything that is not an Int, or is an unlisted Int, is
     * ignored.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: ExtendBookShelf, payloads: MutableList<Any>) {
        payloads.forEach {
            when (it) {
                is Int -> {
                    when (it) {
                        // checkbox state
                        0 -> {
                            helper.setChecked(
                                R.id.item_shelf_checkbox,
                                checkedIds.contains(item.bookShelf.bookId)
                            )
                        }
                        // folder select count
                        1 -> {
                            // Only rows whose bookId is 0 touch the folder count and folder name
                            // views.
                            if (item.bookShelf.bookId == 0) {
                                helper.setGone(
                                    R.id.tv_folder_select_count,
                                    item.selectedIndex != 0
                                )?.setText(
                                    R.id.tv_folder_select_count,
                                    item.selectedIndex.toString()
                                )
                            }
                        }
                        // folder name
                        2 -> {
                            if (item.bookShelf.bookId == 0) {
                                helper.setText(R.id.item_shelf_name_folder, item.bookShelf.folderName)
                            }
                        }
                        // shadow and checkbox
                        4 -> {
                            helper.setVisible(R.id.item_shelf_shadow, showShadow)
                                .setChecked(R.id.item_shelf_checkbox, checkedIds.contains(item.bookShelf.bookId))

                        }
                        // update state
                        3 -> {
                            helper.setGone(R.id.iv_updated_logo, item.bookShelf.bookUpdateState)
                                .setGone(R.id.red_dot, item.bookShelf.bookUpdateState)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shifts adapter positions past the header views. With one header, position 3 reads mData[2].
     */
    override fun getItem(position: Int): ExtendBookShelf {
        return mData[position - headerLayoutCount]
    }
    /**
     * Elements are typed Any, and convert tests them against the Int bookId.
     */
    val downloadedIds = mutableSetOf<Any>()
    /**
     * Adjacent swaps shift the span by one slot. Moving 1 to 4 swaps (1,2), (2,3), (3,4), so the
     * item lands at 4 and the former 2..4 each move up one. The indices go to mData and
     * notifyItemMoved unchanged.
     */
    fun moveItem(from: Int, to: Int) {
        if (from < to) {
            for (i in from until to) {
                Collections.swap(mData, i, i + 1)
            }
        } else {
            for (i in from downTo to + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }
        notifyItemMoved(from, to)
    }
}
