/*
 * Shows each BatchSubscribeDetail as an item_batch_record row with only its chapter title; the
 * list starts empty and the fragment fills it.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import app.model.BatchSubscribeDetail

class BatchSubscribeLogAdapter : BaseQuickAdapter<BatchSubscribeDetail, BaseViewHolder>(R.layout.item_batch_record, mutableListOf()) {
    override fun convert(helper: BaseViewHolder, item: BatchSubscribeDetail) {
        helper.setText(R.id.item_batch_record_title,item.chapterTitle)
    }

}
