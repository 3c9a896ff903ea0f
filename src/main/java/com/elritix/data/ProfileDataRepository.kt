/*
 * Wraps three network API calls (following an author, setting the user language and fetching paged
 * share info), mapping each raw response to an app model and passing the resulting Single through
 * SingleTransforms.resolveErrors. Every call reaches the network through the coreStore given to
 * the constructor, and getShareInfo is the one member that overrides RankApi.
 */
package com.elritix.data

import app.model.Message
import app.model.ShareInfo2
import app.service.RankApi
import io.reactivex.Single
import commonmapper.ImageMapper
import transform.SingleTransforms

class ProfileDataRepository(
    val coreStore: CoreStore
) : RankApi {


    fun followAuthor(fauthor_id: Int, follow: Int): Single<Message> =
        SingleTransforms.resolveErrors(
            coreStore.networkStore.api.followAuthor(fauthor_id, follow).map { ImageMapper.toMessage(it) },
            "coreStore.networkStore.fo\u2026rm.SingleErrorResolver())"
        )



    fun setUserLang(lang: String): Single<Message> =
        SingleTransforms.resolveErrors(
            coreStore.networkStore.api.setUserLang(lang).map { ImageMapper.toMessage(it) },
            "coreStore.networkStore.se\u2026rm.SingleErrorResolver())"
        )



    override fun getShareInfo(page: Int, pageSize: Int): Single<ShareInfo2> =
        SingleTransforms.resolveErrors(
            coreStore.networkStore.api.getShareInfo(page, pageSize).map {
                // Builds ShareInfo2 from only the content, img, link and title fields of the
                // network response.
                ShareInfo2(
                    content = it.content, img = it.img,
                    link = it.link, title = it.title
                )
            },
            "coreStore.networkStore.ge\u2026rm.SingleErrorResolver())"
        )

}
