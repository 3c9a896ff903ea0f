package com.elritix.data

import com.elritix.data.network.model.CheckNewBookModel

internal object IsNewBookMapper : (CheckNewBookModel) -> Boolean {
    override fun invoke(p1: CheckNewBookModel): Boolean {
        // Compared in epoch seconds; a time equal to now already counts as expired.
        return p1.isNewBook && p1.time > System.currentTimeMillis() / 1000
    }
}
