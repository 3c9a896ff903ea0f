/*
 * Converts a topic recommendation, keeping its title and mapping each data entry through
 * toStoreRecommend in order.
 */
package com.elritix.data

import app.mapper.toStoreRecommend
import app.model.TopicRecommend
import com.elritix.data.network.model.TopicRecommendModel

internal object RecommendDataRepositoryGetTopicRecommend1 :
    Function1<TopicRecommendModel, TopicRecommend> {
    override fun invoke(it: TopicRecommendModel): TopicRecommend {
        return TopicRecommend(
            title = it.title,
            data = it.data.map { it.toStoreRecommend() }
        )
    }
}
