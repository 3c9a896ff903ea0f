/*
 * Registers CommentLikeRequest tasks and looks one up by page index.
 */
package app.reader.source

import entity.CommentLikeRequest

interface PageLoader {
    fun register(task: CommentLikeRequest)
    fun pageAt(index: Int): CommentLikeRequest?
}
