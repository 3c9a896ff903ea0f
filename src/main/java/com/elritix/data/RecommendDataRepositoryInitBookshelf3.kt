package com.elritix.data

import com.elritix.data.network.model.BookModel
import ie.x_2

/**
 * Fetches the full books for all ids in one getBooks network call.
 */
internal class RecommendDataRepositoryInitBookshelf3(
    private val repository: RecommendDataRepository
) :
    Function1<List<Int>, x_2<out List<BookModel>>> {
    override fun invoke(it: List<Int>): x_2<out List<BookModel>> {
        return repository.coreStore.networkStore.getBooks(it.toIntArray())
    }
}
