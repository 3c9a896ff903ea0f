/*
 * Serializable record of an operation's id, text, link, time window, pop settings, image, and two
 * float lists for cancel and confirm areas.
 */
package com.elritix.domain.model

import java.io.Serializable

data class ActOperation(
    val id: Int,
    val title: String,
    val desc: String,
    val url: String,
    val groupId: Int,
    val startTime: Long,
    val endTime: Long,
    val updateTime: Float,
    val popPosition: Int,
    val popType: Int,
    val popRelationId: Int,
    val image: String,
    val cancelRect: List<Float>,
    val confirmRect: List<Float>,
    val type: Int,
    val eventId: String
) : Serializable
