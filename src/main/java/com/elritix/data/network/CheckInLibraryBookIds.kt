package com.elritix.data.network

/**
 * Extract book ids of checkInLibrary.
 */
internal object CheckInLibraryBookIds : (Map<String, List<String>>) -> List<String> {
    /**
     * A missing "book_ids" key yields an empty list, never null.
     */
    override fun invoke(map: Map<String, List<String>>): List<String> = map["book_ids"] ?: emptyList()
}
