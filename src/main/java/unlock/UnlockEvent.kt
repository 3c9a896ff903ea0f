package unlock

import com.elritix.domain.model.ChapterDetail

/**
 * One chapter unlocked in the reader: the book, the chapter and the price paid for it.
 */
class UnlockEvent(val bookId: Int, val chapter: ChapterDetail, val price: Int)
