/*
 * Copies eight fields of a network BookEndRelationModel unchanged into an app BookEndRelation; as
 * an object implementing a function type, it can be passed straight to map.
 */
package com.elritix.data

import app.model.BookEndRelation
import com.elritix.data.network.model.BookEndRelationModel

object BookEndRelationMapper : (BookEndRelationModel) -> BookEndRelation {

    override fun invoke(it: BookEndRelationModel) = BookEndRelation(
        relationBookId = it.relationBookId,
        deepLink = it.deepLink,
        bookName = it.bookName,
        bookStatus = it.bookStatus,
        totalPv = it.totalPv,
        sourceTotalPv = it.sourceTotalPv,
        title = it.title,
        copyWriting = it.copyWriting
    )
}
