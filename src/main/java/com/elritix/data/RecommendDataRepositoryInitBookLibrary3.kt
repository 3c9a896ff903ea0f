/*
 * Turns the collected ids into an IntArray and requests those books from the network store,
 * returning its SingleSource unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import io.reactivex.SingleSource

internal class RecommendDataRepositoryInitBookLibrary3(
    private val repository: RecommendDataRepository
) :
    Function1<List<Int>, SingleSource<out List<BookModel>>> {
    override fun invoke(it: List<Int>): SingleSource<out List<BookModel>> {
        return repository.coreStore.networkStore.getBooksByIds(it.toIntArray())
    }
}
