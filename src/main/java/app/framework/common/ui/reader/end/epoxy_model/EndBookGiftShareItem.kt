/*
 * An Epoxy row that wires the gift, vote and share buttons of an end-of-book layout to click
 * listeners, each given this model and its own number.
 */
package app.framework.common.ui.reader.end.epoxy_model

import app.framework.common.ui.bookdetail.BookDetailClickListener
import app.framework.common.ui.bookdetail.ClickActionListener
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.EndBookBinding

abstract class EndBookGiftShareItem : ViewBindingEpoxyModelWithHolder<EndBookBinding>(){

    @JvmField
    var onItemSelected: ((Int) -> Unit)? = null

    override fun EndBookBinding.bind() {
        sendGift.setOnClickListener(ClickActionListener(this@EndBookGiftShareItem, 19))
        vote.setOnClickListener(BookDetailClickListener(this@EndBookGiftShareItem, 16))
        share.setOnClickListener(ClickDispatcher(this@EndBookGiftShareItem, 11))
    }
}
