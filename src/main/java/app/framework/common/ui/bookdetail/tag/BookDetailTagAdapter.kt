/*
 * Binds each tag string in the list into the tag text view of one item_book_detail_tag row.
 */
package app.framework.common.ui.bookdetail.tag

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R

class BookDetailTagAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_book_detail_tag) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tag, item)
    }
}
