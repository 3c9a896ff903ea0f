/*
 * Binds each Bookmark to an item_book_mark row: chapter title, trimmed description and creation
 * time, with the description colour and divider background chosen from two public flags. The flags
 * are read only while a row binds, so after changing them the rows must be rebound to show it.
 */
package app.framework.common.ui.reader.mark

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import group.deny.reader.config.OptionConfig
import app.model.Bookmark
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BookmarkAdapter(optionConfig: OptionConfig) :
    BaseQuickAdapter<Bookmark, BaseViewHolder>(R.layout.item_book_mark) {
    var lineHighlighted: Boolean = false
    var nightMode: Boolean = false
    override fun convert(helper: BaseViewHolder, item: Bookmark) {
        helper.setText(R.id.title, item.chapterTitle)
            .setText(R.id.desc, item.markDesc.trim())
        // The pattern comes from resources and a new formatter is built for each row, so
        // createTime (epoch milliseconds) is shown at minute precision in the current default
        // locale.
        val format =
            mContext.resources.getString(R.string.datetime_format_minute)
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = item.createTime
        helper.setText(R.id.time, sdf.format(calendar.time))
            .setTextColor(
                R.id.desc,
                if (nightMode) ContextCompat.getColor(mContext, R.color.color_A3A1A6) else ContextCompat.getColor(mContext, R.color.color_22162E)
            )
            .setBackgroundRes(
                R.id.line,
                if (lineHighlighted) R.color.color_EDEDED else R.color.color_1Afff
            )
    }
}
