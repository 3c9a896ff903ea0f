/*
 * Binds bookshelf entries to a grid where each cell is drawn in one of three ways, chosen by the
 * entry's bookId: -1 gives a recommendation card, 0 gives a folder of up to four cover thumbnails,
 * and any other value gives a single book. convert does a full bind that sets every view of the
 * chosen layout. convertPayloads redraws only the parts named by an Int payload code, so
 * selection, folder counts and update badges can change without reloading covers. selectionMode,
 * selectedIds and downloadedIds are adapter-wide state that both bind paths read, so they must be
 * changed before the matching notify call. clearSelection and moveItem change the data and then
 * issue their own notify.
 */
package app.framework.common.ui.library

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.c0_2
import androidx.core.graphics.drawable.DrawableCompat

import app.model.ExtendBookShelf

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R

import imageloader.ImageLoader

import androidx.collection.ArraySet

import imageoptions.ImageOptions

import java.util.Collections

/**
 * Throughout this adapter setGone(id, true) shows a view and setGone(id, false) removes it from
 * layout, while setVisible(id, false) only hides it and keeps its space.
 */
class LibrarySelectAdapter :
    BaseQuickAdapter<ExtendBookShelf, BaseViewHolder>(
        R.layout.item_library_grid,
        mutableListOf()
    ) {
    /**
     * 是否是选择模式
     */
    var selectionMode = false

    /**
     * Both bind paths check a cell's box when its bookId is in this set; nothing in the adapter
     * adds to it, and only clearSelection empties it.
     */
    val selectedIds = ArraySet<Int>() // 选中的Id

    /**
     * Built with 0, but the subject starts empty, so subscribers receive a value only once
     * something calls onNext, such as the 0 pushed by clearSelection.
     */
    val selectState = StateHolder(0)

    // 已经下载的书籍id
    val downloadedIds = mutableSetOf<Int>()

    /**
     * Pairs a fixed value with a BehaviorSubject, which replays its latest emission to each new
     * subscriber; the value is never fed into the subject.
     */
    inner class StateHolder<T> constructor(val value: T) {
        val subject: io.reactivex.subjects.BehaviorSubject<T> = io.reactivex.subjects.BehaviorSubject.create()
    }

    /**
     * Empties the id set, emits 0 on selectState and zeroes every item's selectedIndex before
     * notifying, because the 0b100 payload handler reads both while redrawing. Sending that
     * payload over all itemCount rows refreshes shadows, checkboxes and folder counts without a
     * full rebind, so covers are not reloaded.
     */
    fun clearSelection() {
        selectedIds.clear()
        selectState.subject.onNext(0)
        data.forEach {
            it.selectedIndex = 0
        }
        notifyItemRangeChanged(0, itemCount, 0b100)
    }

    /**
     * A full bind picks one of three layouts by bookId and sets every view that layout uses, since
     * a recycled holder may still show another entry's state.
     */
    override fun convert(helper: BaseViewHolder, item: ExtendBookShelf) {
        // 将BookShelf对象解包
        val bookShelf = item.bookShelf

        val bookId = bookShelf.bookId
        val badgeColor = bookShelf.badgeColor
        val cover = bookShelf.cover
        val badgeText = bookShelf.badgeText
        val bookName = bookShelf.bookName
        val updateState = bookShelf.bookUpdateState
        when {
            bookId == -1 -> {
                // 显示书籍布局，隐藏文件夹布局
                helper.setGone(R.id.library_book_root, true)
                    .setGone(R.id.library_folder_root, false)
                    .setText(R.id.item_shelf_name, bookName)
                    .setGone(R.id.item_shelf_shadow, false)
                    .setGone(R.id.iv_updated_logo, false)
                    .setGone(R.id.red_dot, false)
                    .setGone(R.id.read_progress, false)
                    .setGone(R.id.iv_recommend_action, true)
                    .setGone(R.id.recommend_badge, true)
                    .setText(R.id.recommend_badge, badgeText)
                    .setGone(R.id.badge, false)
                    .setGone(R.id.iv_download, false)
                    .addOnClickListener(R.id.iv_recommend_action)

                // The placeholder shows while the vertical cover loads, and default_cover replaces
                // it if the load fails.
                ImageLoader.with(mContext)
                    .load(cover?.vert)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                            .error(R.drawable.default_cover)
                    )
                    .transition(ImageOptions.defaultTransition())
                    .into(helper.getView<ImageView>(R.id.item_shelf_cover))

                // 设置推荐图标的颜色
                if (!badgeColor.isBlank()) {
                    // Unlike tintBadge, this sets a tint list on the view instead of tinting its
                    // background drawable; Color.parseColor throws IllegalArgumentException on
                    // text it cannot parse.
                    helper.getView<TextView>(R.id.recommend_badge).backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor(badgeColor))
                }
            }
            // 文件夹的处理
            bookId == 0 -> {
                // 显示文件夹布局，隐藏书籍布局
                helper.setGone(R.id.library_book_root, false)
                    .setGone(R.id.library_folder_root, true)
                    .setVisible(R.id.item_shelf_shadow_folder, selectionMode)
                    .setText(R.id.item_shelf_name_folder, bookShelf.folderName)
                    .setVisible(R.id.item_shelf_folder_cover1, false)
                    .setVisible(R.id.item_shelf_folder_cover2, false)
                    .setVisible(R.id.item_shelf_folder_cover3, false)
                    .setVisible(R.id.item_shelf_folder_cover4, false)
                    .setGone(R.id.tv_folder_select_count, item.selectedIndex != 0)
                    .setText(
                        R.id.tv_folder_select_count,
                        "${item.selectedIndex}"
                    )
                    .setGone(R.id.iv_updated_logo_folder, updateState)

                // All four slots were hidden above, so only the first four children reveal a slot,
                // in list order. A folder with two children shows two covers and two blank slots,
                // and children after the fourth are ignored.
                item.list.forEachIndexed { index, childItem ->
                    when (index) {
                        0 -> {
                            helper.setVisible(R.id.item_shelf_folder_cover1, true)
                            // Child covers are read with !!, so a child whose cover is null throws
                            // here.
                            ImageLoader.with(mContext)
                                .load(childItem.bookShelf.cover!!.vert)
                                .apply(
                                    RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                                        .error(R.drawable.default_cover)
                                )
                                .transition(ImageOptions.defaultTransition())
                                .into(helper.getView<ImageView>(R.id.item_shelf_folder_cover1))
                        }
                        1 -> {
                            helper.setVisible(R.id.item_shelf_folder_cover2, true)
                            ImageLoader.with(mContext)
                                .load(childItem.bookShelf.cover!!.vert)
                                .apply(
                                    RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                                        .error(R.drawable.default_cover)
                                )
                                .transition(ImageOptions.defaultTransition())
                                .into(helper.getView<ImageView>(R.id.item_shelf_folder_cover2))
                        }
                        2 -> {
                            helper.setVisible(R.id.item_shelf_folder_cover3, true)
                            ImageLoader.with(mContext)
                                .load(childItem.bookShelf.cover!!.vert)
                                .apply(
                                    RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                                        .error(R.drawable.default_cover)
                                )
                                .transition(ImageOptions.defaultTransition())
                                .into(helper.getView<ImageView>(R.id.item_shelf_folder_cover3))
                        }
                        3 -> {
                            helper.setVisible(R.id.item_shelf_folder_cover4, true)
                            ImageLoader.with(mContext)
                                .load(childItem.bookShelf.cover!!.vert)
                                .apply(
                                    RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                                        .error(R.drawable.default_cover)
                                )
                                .transition(ImageOptions.defaultTransition())
                                .into(helper.getView<ImageView>(R.id.item_shelf_folder_cover4))
                        }
                    }
                }
            }
            // 其他类型卡片的处理
            else -> {
                // 隐藏文件夹布局，显示书籍布局
                helper.setGone(R.id.library_book_root, true)
                    .setGone(R.id.library_folder_root, false)
                    .setText(R.id.item_shelf_name, bookName)
                    .setChecked(R.id.item_shelf_checkbox, selectedIds.contains(bookId))
                    .setVisible(R.id.item_shelf_shadow, selectionMode)
                    .setGone(R.id.recommend_badge, false)
                    .setGone(R.id.iv_recommend_action, false)
                    .setGone(R.id.iv_updated_logo, updateState)
                    .setGone(R.id.red_dot, updateState)
                    .setGone(R.id.iv_download, downloadedIds.contains(bookId))
                    .setProgress(
                        R.id.read_progress,
                        if (item.chapterTitle.isNullOrEmpty()) 0 else item.indexPosition + 1,
                        bookShelf.bookChapters
                    )

                // Progress is set above as indexPosition + 1 out of bookChapters once a chapter
                // title exists. For example, indexPosition 4 in a 20-chapter book shows 5 of 20,
                // and a null or empty title shows 0.
                ImageLoader.with(mContext)
                    .load(cover?.vert)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                            .error(R.drawable.default_cover)
                    )
                    .transition(ImageOptions.defaultTransition())
                    .into(helper.getView<ImageView>(R.id.item_shelf_cover))

                // The text badge and the update marks exclude each other: updateState true shows
                // the logo and red dot and hides the badge. With updateState false, non-empty text
                // shows the badge and empty text hides it.
                val showBadge = !updateState && badgeText.isNotEmpty()
                helper.setGone(R.id.badge, showBadge)

                if (showBadge) {
                    helper.setText(R.id.badge, badgeText)
                    tintBadge(helper, badgeColor)
                }
            }
        }
    }

    /**
     * Tints the badge with [color]; a blank colour leaves its tint as it is. mutate() keeps the tint
     * from spreading to other badges that share the same background drawable state.
     */
    private fun tintBadge(helper: BaseViewHolder, color: String) {
        if (color.isNotBlank()) {
            DrawableCompat.setTint(helper.getView<TextView>(R.id.badge).background.mutate(), Color.parseColor(color))
        }
    }

    /**
     * In a partial bind each Int payload is a code for one refresh. Several can arrive together
     * and are applied in order, and payloads of other types are skipped.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: ExtendBookShelf, payloads: MutableList<Any>) {
        // "item_shelf_shadow" 选择相关的 payload
        // "item_shelf_checkbox" 勾选按钮相关的 payload
        val bookShelf = item.bookShelf
        val bookId = bookShelf.bookId
        payloads.forEach { payload ->
            if (payload is Int) {
                when (payload) {
                    0b00 -> {
                        // 0b00 refreshes only the checkbox, from selectedIds.
                        helper.setChecked(R.id.item_shelf_checkbox, selectedIds.contains(bookId))
                    }
                    0b01 -> {
                        // 0b01 refreshes the folder's select count, shown only when selectedIndex
                        // is not 0; non-folder cells ignore it.
                        if(bookId == 0){
                            helper.setGone(R.id.tv_folder_select_count, item.selectedIndex != 0)
                                .setText(R.id.tv_folder_select_count,"${item.selectedIndex}" )
                        }
                    }
                    0b10 -> {
                        // 0b10 refreshes a renamed folder's title; other cells ignore it.
                        if(bookId == 0){
                            helper.setText(R.id.item_shelf_name_folder, bookShelf.folderName)
                        }
                    }
                    // This is the payload sent by clearSelection. It updates the book shadow and
                    // the folder shadow together; the recommend card keeps its shadow hidden.
                    0b100 -> {
                        helper.setVisible(R.id.item_shelf_shadow, selectionMode && bookId != -1)
                            .setVisible(R.id.item_shelf_shadow_folder, selectionMode)
                            .setChecked(R.id.item_shelf_checkbox, selectedIds.contains(bookId))
                        if(bookId == 0){
                            helper.setGone(R.id.tv_folder_select_count, item.selectedIndex != 0)
                                .setText(R.id.tv_folder_select_count,"${item.selectedIndex}" )
                        }
                    }
                    // 更新logo
                    0b11 -> {
                        // 0b11 (3) refreshes the update marks. Its non-folder branch runs for
                        // every cell whose id is not 0, including the recommendation card with
                        // bookId -1, and recomputes the badge the same way convert does for books.
                        val showBadge = bookShelf.bookUpdateState
                        if(bookId == 0) {
                            helper.setGone(R.id.iv_updated_logo_folder, showBadge)
                        }else{
                            helper.setGone(R.id.iv_updated_logo, showBadge)
                                .setGone(R.id.red_dot, bookShelf.bookUpdateState)
                            val updateState = bookShelf.bookUpdateState
                            val badgeText = bookShelf.badgeText
                            val showBadgeText = !updateState && badgeText.isNotEmpty()
                            helper.setGone(R.id.badge, showBadgeText)
                            if (showBadgeText) {
                                helper.setText(R.id.badge, badgeText)
                                tintBadge(helper, bookShelf.badgeColor)
                            }
                        }
                    }
                    // 0b101 (5) does the same badge refresh as 0b11 but only for regular books
                    // with a positive id, leaving folders and recommendation cards untouched.
                    0b101 -> {
                        // 更新角标
                        if (bookShelf.bookId > 0) {
                            val updateState = bookShelf.bookUpdateState
                            helper.setGone(R.id.iv_updated_logo, updateState)
                            .setGone(R.id.red_dot, updateState)
                            val badgeText = bookShelf.badgeText
                            val showBadge = !updateState && badgeText.isNotEmpty()
                            helper.setGone(R.id.badge, showBadge)
                            if (showBadge) {
                                helper.setText(R.id.badge, badgeText)
                                tintBadge(helper, bookShelf.badgeColor)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Indexes mData directly and returns a non-null item; an out-of-range position throws from
     * List.get.
     */
    override fun getItem(position: Int): ExtendBookShelf {
        return mData.get(position)
    }

    /**
     * Bubbles the item one step at a time with adjacent swaps, so the entries in between shift by
     * one, as a remove followed by an insert would. Moving 1 to 4 swaps (1,2), (2,3) and (3,4):
     * the item lands at 4 and the old entries 2 to 4 move to 1 to 3. Equal positions make no
     * swaps.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mData, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }
        // One move notification matches the single net move, letting RecyclerView animate it
        // instead of rebinding every shifted row.
        notifyItemMoved(fromPosition, toPosition)
    }
}
