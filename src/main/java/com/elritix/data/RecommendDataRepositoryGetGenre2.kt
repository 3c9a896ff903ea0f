package com.elritix.data

import app.model.Genre
import com.elritix.data.network.model.GenreModel

/**
 * Stamps every genre with the sectionId given at construction. classType maps to code and
 * targetClassId to classId.
 */
internal class RecommendDataRepositoryGetGenre2(private val sectionId: Int) :
    Function1<List<GenreModel>, List<Genre>> {
    override fun invoke(p1: List<GenreModel>): List<Genre> {
        return p1
            .map {
                Genre(
                    code = it.classType,
                    name = it.name,
                    sectionId = sectionId,
                    classId = it.targetClassId,
                    imgUrl = it.imageUrl
                )
            }
    }
}
