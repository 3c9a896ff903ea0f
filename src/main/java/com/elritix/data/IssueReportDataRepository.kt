/*
 * Sends two kinds of user error report to the server through the API held by the CoreStore's
 * network store, and returns each server reply as a Single of Message. Chapter reports go as a
 * flat map of string fields, and web reports go as multipart text with an optional photo part.
 * Both replies are mapped to a Message and then pass through SingleErrorResolver before
 * subscribers see them.
 */
package com.elritix.data

import com.elritix.common.transform.*
import io.reactivex.Single
import java.io.File
import app.model.Message
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.service.ChapterApi

class IssueReportDataRepository(
    val coreStore: CoreStore
) : ChapterApi {

    override fun reportChapterIssues(
        bookId: Int,
        chapterId: Int,
        feedType: Int,
        feedContent: String,
        chapterErrorContent: String
    ): Single<Message> {
        return coreStore.networkStore.run {
            // Every numeric id is sent as its decimal string, so a bookId of 42 becomes "42".
            api.addChapterError(
                mapOf(
                    "book_id" to bookId.toString(),
                    "chapter_id" to chapterId.toString(),
                    "feed_type" to feedType.toString(),
                    "feed_content" to feedContent,
                    "chapter_error_content" to chapterErrorContent
                )
            ).map(ChapterIssueMessageTransform)
                .compose(SingleErrorResolver())
        }
    }

    fun reportWebError(content: String, option: String?, imageFile: File?): Single<Message> {
        return coreStore.networkStore.run {
            // Without an image file, photo is null and is handed to the API as null.
            val photo = imageFile?.let {
                MultipartBody.Part.createFormData(
                    "photo", it.name, it.asRequestBody("multipart/form-data".toMediaType())
                )
            }
            api.submitErrorReport(
                content.toRequestBody("text/plain".toMediaType()), option,
                photo
            ).map(WebErrorMessageTransform)
                .compose(SingleErrorResolver())
        }
    }
}
