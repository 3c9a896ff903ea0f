/*
 * Wraps an IntArray of ids in a ChapterDiscount, always passing false as its Boolean argument.
 */
package com.elritix.data

import app.model.ChapterDiscount

internal object ChapterIdsMapper : (IntArray) -> ChapterDiscount {
    override fun invoke(p1: IntArray): ChapterDiscount {
        return ChapterDiscount(p1, false)
    }
}
