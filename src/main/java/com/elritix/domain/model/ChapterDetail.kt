/*
 * Serializable chapter record that can link to neighbouring chapters; the secondary constructors
 * build placeholders with only an id, optionally a previous chapter, and chapterCode -1.
 */
package com.elritix.domain.model

import java.io.Serializable

data class ChapterDetail(
    val id: Int,
    val name: String,
    val vip: Int,
    val prevChapter: ChapterDetail?,
    val nextChapter: ChapterDetail?,
    val content: String,
    val hash: Int,
    val chapterCode: Int
) : Serializable {

    var price: Int = 0

    constructor(id: Int) : this(id, "", 0, null, null, "", 0, -1)

    constructor(id: Int, prevChapter: ChapterDetail?) : this(
        id,
        "",
        0,
        prevChapter,
        null,
        "",
        0,
        -1
    )
}
