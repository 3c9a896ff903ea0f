/*
 * Runnable that stores a new float sort order for one shelf item, either a book or a folder. It
 * renumbers the whole shelf when the float's text form grows too long.
 */
package com.elritix.data.database

class ProgressUpdateTask(
    val isAdd: Boolean,
    val repository: LocalProvider,
    val progress: Float,
    val tid: String,
    val position: Int,
    val folderName: String
) : Runnable {
    override fun run() {
        val db = repository.db.database
        val tid = tid
        val folderName = folderName
        val isAdd = isAdd
        val progress = progress
        val position = position
        // position is passed as the user id. isAdd picks the book update; otherwise the folder
        // update runs, which also writes folderName.
        if (isAdd) {
            db.bookShelfDao().updateOrderByTid(
                progress = progress,
                tid = tid,
                uid = position
            )
        } else {
            db.bookShelfDao().updateFolderByTid(
                progress, position,
                tid,
                folderName
            )
        }

        val progressStr = progress.toString()
        val before = progressStr.substring(0, progressStr.indexOf("."))
        val end = progressStr.substring(progressStr.indexOf(".") + 1, progressStr.length)

        // For example, 3.5 splits into 3 and 5 and keeps its order. 12345.0 has five integer
        // digits and 0.1234567 has seven decimals, so both trigger renumbering.
        if (progressStr.length > 13 || before.length > 4 || end.length >= 7) {
            //出现精度问题，重置列表排序
            val bookShelfs = db.bookShelfDao().getBookShelfByUser(position)
            // Rows from getBookShelfByUser get orders from the list size down to 1, so three rows
            // become 3, 2 and 1.
            bookShelfs.forEachIndexed { index, bookShelfEntity ->
                db.bookShelfDao().updateOrderOnly(
                    (bookShelfs.size - index).toFloat(),
                    bookShelfEntity.tId,
                    position
                )
            }
            val allShelfs100 = db.bookShelfDao().getBookShelfsOfUser(position)
            // The second list is renumbered using the first list's size. Rows with bookId above 0
            // use the book update, and all others use the folder update.
            allShelfs100.forEachIndexed { index, bookShelfEntity ->
                if (bookShelfEntity.bookId > 0) {
                    db.bookShelfDao().updateOrderByTid(
                        (bookShelfs.size - index).toFloat(),
                        bookShelfEntity.tId, position
                    )
                } else {
                    db.bookShelfDao().updateFolderByTid(
                        (bookShelfs.size - index).toFloat(),
                        position, bookShelfEntity.tId,
                        bookShelfEntity.folderName
                    )
                }
            }
        }
    }
}
