/*
 * Converts a DialogRecommendModel network response into the domain DialogRecommend by delegating
 * entirely to toDialogRecommend.
 */
package com.elritix.data

import app.mapper.toDialogRecommend
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.domain.model.DialogRecommend

internal object WelfareCheckInMapper : (DialogRecommendModel) -> DialogRecommend {
    override fun invoke(it: DialogRecommendModel): DialogRecommend = it.toDialogRecommend()
}
