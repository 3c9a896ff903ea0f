/*
 * Maps network genres to domain Genre values one to one, copying classType, name, targetClassId
 * and imageUrl; list order and size are kept, and an empty list yields an empty list.
 */
package com.elritix.data

import app.model.Genre
import com.elritix.data.network.model.GenreModel

/**
 * Stamps every genre with the sectionId given at construction as its section.
 */
internal class RecommendDataRepositoryGetGenre2(private val sectionId: Int) :
    Function1<List<GenreModel>, List<Genre>> {
    override fun invoke(p1: List<GenreModel>): List<Genre> {
        return p1
            .map {
                Genre(
                    classType = it.classType,
                    name = it.name,
                    section = sectionId,
                    targetClassId = it.targetClassId,
                    imageUrl = it.imageUrl
                )
            }
    }
}
