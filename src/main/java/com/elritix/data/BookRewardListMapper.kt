/*
 * Converts each BookRewardModel with toBookReward, keeping the order; an empty list gives an empty
 * list.
 */
package com.elritix.data

import app.mapper.toBookReward
import app.model.BookReward
import com.elritix.data.network.model.BookRewardModel

object BookRewardListMapper : (List<BookRewardModel>) -> List<BookReward> {

    override fun invoke(list: List<BookRewardModel>) = list.map { it.toBookReward() }
}
