/*
 * Copies a CheckNewBookModel's new-book flag, time, exact and fuzzy vote and reward counts and
 * month ticket into NewBook, without the expiry check IsNewBookMapper applies.
 */
package com.elritix.data

import app.model.NewBook
import com.elritix.data.network.model.CheckNewBookModel

internal object NewBookMapper : (CheckNewBookModel) -> NewBook {
    override fun invoke(p1: CheckNewBookModel): NewBook {
        return NewBook(
            p1.isNewBook,
            p1.time,
            p1.voteNumber,
            p1.fuzzyVoteNumber,
            p1.rewardNum,
            p1.fuzzyRewardNum,
            p1.bookMonthTicket
        )
    }
}
