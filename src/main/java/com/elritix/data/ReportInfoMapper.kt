/*
 * Converts tort book info network models into app TortBookInfo values, copying title, intro, type
 * and url one for one in input order; empty input gives an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.TortBookInfoModel
import app.model.TortBookInfo

internal object ReportInfoMapper : (List<TortBookInfoModel>) -> List<TortBookInfo> {

    override fun invoke(shelves: List<TortBookInfoModel>): List<TortBookInfo> {
        val result = mutableListOf<TortBookInfo>()
        for (book in shelves) {
            val cs = TortBookInfo(
                book.title,
                book.intro,
                book.type,
                book.url
            )
            result.add(cs)
        }
        return result
    }
}
