/*
 * Loads auto-subscribe book entities for a list of integer IDs, converting the list to the
 * IntArray the DAO takes.
 */
package com.elritix.data.database

import app.dao.AutoSubscribeDao
import entity.BookEntity

internal class LocalProviderGetAutoSubscribeBooks(private val bookDao: AutoSubscribeDao) :
    (List<Int>) -> List<BookEntity> {
    override fun invoke(list: List<Int>): List<BookEntity> {
        return bookDao.getBooks(list.toIntArray())
    }
}
