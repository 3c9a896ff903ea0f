/*
 * Binds download list rows, each showing the book name, the subclass, a chapter count worded by
 * download state, and the cover. In edit mode each row shows a checkbox, which is checked when its
 * book id is in selectedIds. Outside edit mode, unfinished downloads show a state icon and a
 * cancel button, and clicks on the cancel button go to the adapter's child click listener.
 * clearSelection empties both selection sets, pushes 0 to selectAllState.subject and rebinds every
 * row.
 */
package app.framework.common.ui.download.manage

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import java.util.HashSet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import io.reactivex.subjects.BehaviorSubject
import app.model.Download
import java.util.ArrayList

class DownloadSelectAdapter : BaseQuickAdapter<Download, BaseViewHolder>(ArrayList<Download>()) {
    val selectedIds = HashSet<Int>()
    val selectedKeys = HashSet<Int>()

    var editMode = false

    val selectAllState = SelectState(0)

    /**
     * Pairs a value with a BehaviorSubject. The constructor value is not emitted, so the subject
     * holds nothing until its first onNext.
     */
    inner class SelectState<T>(val value: T) {
        val subject: BehaviorSubject<T> = BehaviorSubject.create()
    }

    override fun convert(helper: BaseViewHolder, item: Download) {
        helper.setText(R.id.download_item_book_name, item.bookName)
                .setText(R.id.download_item_book_subclass, item.subClassName)
                .setText(R.id.download_item_book_chapter_num,
                        mContext.getString(when (item.downloadState) {
                            // State 0 shows the downloaded chapter count, and every other state
                            // shows downloadingChapterNum.
                            0 -> R.string.download_list_chapter_downloaded
                            1 -> R.string.download_list_chapter_to_be_downloaded
                            else -> R.string.download_list_chapter_downloading
                        }, if (item.downloadState == 0) item.downloadedChapterNum else item.downloadingChapterNum))
                .setChecked(R.id.download_item_book_checkbox, selectedIds.contains(item.bookId))
                .setGone(R.id.download_item_state, !(editMode || item.downloadState == 0))
                .setGone(R.id.download_item_cancel, !(editMode || item.downloadState == 0))
                .setGone(R.id.download_item_book_checkbox, editMode)
                .addOnClickListener(R.id.download_item_cancel)

        val cover = helper.getView<ImageView>(R.id.download_item_book_cover)
        Glide.with(cover).load(item.cover?.vert).apply(RequestOptions.placeholderOf(R.drawable.place_holder_cover).error(R.drawable.default_cover)).transition(DrawableTransitionOptions.withCrossFade()).into(cover)

        val stateIcon = helper.getView<ImageView>(R.id.download_item_state)
        // State 2 gets the downloading icon, and every other state gets the pending icon.
        if (item.downloadState == 2) {
            stateIcon.setImageResource(R.drawable.ic_edit_download_state_downloading)
        } else {
            stateIcon.setImageResource(R.drawable.ic_edit_download_state_pending)
        }
    }

    /**
     * The data index is the adapter position minus the header rows. With one header, position 3
     * reads mData[2].
     */
    override fun getItem(position: Int): Download {
        return mData[position - headerLayoutCount]
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(getItemView(R.layout.item_download_list, parent))
    }

    fun clearSelection() {
        selectedIds.clear()
        selectedKeys.clear()
        selectAllState.subject.onNext(0)
        notifyDataSetChanged()
    }
}
