/*
 * Binds each ChapterDownloadItem row with a title, original and discount prices and a description,
 * and highlights the row whose position equals selectedPosition, which ChapterItemClickListener
 * moves.
 */
package app.framework.common.ui.download

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import app.framework.common.injection.RepositoryProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import app.model.ChapterDownloadItem
import java.lang.Math
import java.math.BigDecimal
import java.util.Locale

class DownloadAdapter :
    BaseQuickAdapter<ChapterDownloadItem, BaseViewHolder> (R.layout.chapter_download_item){

    /**
     * Starts at 0, so the first row appears selected before any tap.
     */
    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: ChapterDownloadItem) {
        val title =
            when {
                // A chapterNum of -1 is the download-all option; every other count fills the
                // numbered title.
                item.chapterNum == -1 -> {
                    mContext.getString(R.string.download_chapter_num_all)
                }

                else -> {
                    val chapterNext = mContext.getString(R.string.download_chapter_num_next)
                    chapterNext.format(item.chapterNum)
                }
            }
        helper.setText(R.id.download_title, title)
            .setText(R.id.original_price, item.originPrice.toString())
            .setText(R.id.download_desc, String.format(mContext.getString(
                if (item.originPrice == 0) {
                    // Only a zero original price looks at locked; any other price uses one paid
                    // description, and chapterTitle fills the format in each case.
                    if (item.locked) R.string.download_list_downloaded_desc else R.string.download_list_download_desc
                } else {
                    R.string.download_list_desc
                }), item.chapterTitle))
            .setText(R.id.download_discount, if (RepositoryProvider.userLocale == Locale.SIMPLIFIED_CHINESE || RepositoryProvider.userLocale == Locale.TRADITIONAL_CHINESE){
                // Chinese locales show tenths: a discount of 0.85 rounds to 85, and dividing by
                // 10.0 gives 8.5; 0.8 gives 8.0, which stripTrailingZeros turns into 8.
                mContext.getString(R.string.download_chapter_discount, BigDecimal((Math.round(item.discount * 100) / 10.0).toString()).stripTrailingZeros().toPlainString())
            } else{
                // Other locales show the share taken off: for 0.85, 1 - 0.85 = 0.15, times 100
                // rounds to 15, shown as 15%.
                mContext.getString(R.string.download_chapter_discount, Math.round((1 - item.discount) * 100).toString() + "%")
            })
            .setGone(R.id.download_discount, item.discount < 1)
            .getView<TextView>(R.id.original_price).run {
                if (item.discount < 1) {
                    // Assigning flags replaces the paint's flags instead of adding one, so the
                    // else branch must clear them for recycled holders.
                    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    setTextColor(mContext.resources.getColor(R.color.color_A3A1A6))
                } else {
                    paint.flags = 0
                    setTextColor(mContext.resources.getColor(R.color.color_333333))
                }
            }

        helper.getView<View>(R.id.download_item).isSelected = selectedPosition == helper.bindingAdapterPosition
        helper.getView<View>(R.id.selected_view).isSelected = selectedPosition == helper.bindingAdapterPosition
    }
}
