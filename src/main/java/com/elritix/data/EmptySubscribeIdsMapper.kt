/*
 * Builds a ChapterDiscount with no ids, carrying the given Boolean through.
 */
package com.elritix.data

import app.model.ChapterDiscount

internal object EmptySubscribeIdsMapper : (Boolean) -> ChapterDiscount {
    override fun invoke(p1: Boolean): ChapterDiscount = ChapterDiscount(IntArray(0), p1)
}
