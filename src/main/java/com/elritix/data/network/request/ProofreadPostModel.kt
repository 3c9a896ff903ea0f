/*
 * Book, chapter and paragraph numbers plus two texts; "chapter_error_content" fills content,
 * "chapter_content" fills proofreadContent, and absent keys take the defaults.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProofreadPostModel(
    @Json(name = "book_id")
    val bookId: Int = 0,
    @Json(name = "chapter_id")
    val chapterId: Int = 0,
    @Json(name = "what_paragraph")
    val whatParagraph: Int = 0,
    @Json(name = "chapter_error_content")
    val content: String = "",
    @Json(name = "chapter_content")
    val proofreadContent: String = ""
)
