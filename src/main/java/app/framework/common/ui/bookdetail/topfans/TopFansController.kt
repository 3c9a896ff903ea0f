/*
 * Splits BookReward data by ranking: entries below 4 share one TopFansTopItemModel_ at the top,
 * and every other entry follows as its own TopFansItemModel_, in input order.
 */
package app.framework.common.ui.bookdetail.topfans

import app.model.BookReward
import com.airbnb.epoxy.TypedEpoxyController

class TopFansController : TypedEpoxyController<List<BookReward>?>() {

    override fun buildModels(data: List<BookReward>?) {

        val topFans = ArrayList<BookReward>()
        val fans = ArrayList<BookReward>()

        // Null data adds no models.
        data?.forEachIndexed { index, bookReward ->
            if (bookReward.ranking < 4) topFans.add(bookReward) else fans.add(bookReward)
        }

        if (topFans.size > 0) {
            val topModel = TopFansTopItemModel_()
            // The id carries the top group's size, so a different count yields a different id.
            topModel.id("topFansItem ${topFans.size}")
            topModel.fans(topFans)
            add(topModel)
        }

        if (fans.size > 0) {
            fans.forEachIndexed { index, bookReward ->
                val fanModel = TopFansItemModel_()
                fanModel.id("topFansItem ${bookReward.userId}")
                fanModel.fan(bookReward)
                add(fanModel)
            }
        }

    }
}
