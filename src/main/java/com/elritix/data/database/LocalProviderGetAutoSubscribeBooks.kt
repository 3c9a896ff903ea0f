package com.elritix.data.database

import app.dao.AutoSubscribeDao
import entity.Book

internal class LocalProviderGetAutoSubscribeBooks(private val bookDao: AutoSubscribeDao) :
    (List<Int>) -> List<Book> {
    /**
     * Returns the books whose ids are in the list. The list is passed to the DAO as an IntArray.
     */
    override fun invoke(list: List<Int>): List<Book> {
        return bookDao.getBooks(list.toIntArray())
    }
}
