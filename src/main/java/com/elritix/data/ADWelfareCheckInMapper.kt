/*
 * Converts a network DialogRecommendModel into the domain DialogRecommend by handing it to the
 * toDialogRecommend extension.
 */
package com.elritix.data

import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.domain.model.DialogRecommend
import app.mapper.toDialogRecommend

internal object ADWelfareCheckInMapper : (DialogRecommendModel) -> DialogRecommend {

    override fun invoke(it: DialogRecommendModel): DialogRecommend {
        return it.toDialogRecommend()
    }
}
