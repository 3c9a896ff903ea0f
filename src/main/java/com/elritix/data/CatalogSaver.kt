/*
 * Persists a freshly fetched book catalog, first in the database and then in the cache. The
 * chapter table gets the catalog total, the last chapter and an update time, and the user's
 * library row gets the first chapter id. The catalog JSON is then cached per book, and each cached
 * chapter body is checked against the catalog that is read back.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import entity.BookLibraryEntity

internal class CatalogSaver(
    private val repository: BookDataRepository,
    private val bookId: Int
) : (SimpleBookCatalogModel) -> Unit {
    /**
     * The database writes run before the cache writes, and nothing here catches exceptions, so a
     * failure in the database step leaves the cache untouched.
     */
    override fun invoke(model: SimpleBookCatalogModel) {
        // This is null for an empty catalog, in which case 0 and an empty title are stored as the
        // last chapter.
        val lastChapter = model.data.lastOrNull()
        with(repository.coreStore.databaseStore) {
            // The time is in whole seconds, so 12,345 ms becomes 12.
            db.database.chapterDao().updateCatalog(
                bookId,
                model.total,
                lastChapter?.id ?: 0,
                lastChapter?.title.orEmpty(),
                System.currentTimeMillis() / 1000
            )

            val firstChapterId = model.data.firstOrNull()?.id ?: 0
            val userId = repository.coreStore.userId
            with(db.database.libraryDao()) {
                // The lookup chooses between updating the existing row and inserting a new one, so
                // saving twice does not insert twice.
                val oldLibrary = findLibrary(userId, bookId)
                if (oldLibrary != null) {
                    updateFirstChapter(userId, firstChapterId, bookId)
                } else {
                    insertLibrary(
                        BookLibraryEntity(
                            bookId = bookId,
                            firstChapterId = firstChapterId,
                            uid = userId
                        )
                    )
                }
            }
        }

        with(repository.coreStore.cacheStore) {
            CacheClient.getCatalogStore(bookId).encode(
                bookId.toString(),
                SimpleBookCatalogModelJsonAdapter(client.moshi()).toJson(model)
            )
            // This is read only after the encode above; a null result counts as an empty list,
            // which leaves every cached chapter untouched.
            val catalogChapters = getChapterCatalog(bookId).orEmpty()
            val chapterStore = CacheClient.getChapterStore(bookId)
            val chapterAdapter = ChapterDetailModelJsonAdapter(client.moshi())
            // Drop cached chapters whose content changed and relink the neighbours of the rest.
            catalogChapters.indices.forEach { index ->
                val catalog = catalogChapters[index]
                // A chapter with no cached body gives null and is skipped.
                val oldChapterContent = chapterStore.decodeString(catalog.id.toString())
                oldChapterContent?.let {
                    chapterAdapter.fromJson(it)
                }?.let { chapterDetail ->
                    if (chapterDetail.hash != catalog.utime) {
                        chapterStore.remove(catalog.id.toString())
                        // A stale body is removed and not relinked; return@let ends only this
                        // chapter's block, so the loop goes on to the next index.
                        return@let
                    }
                    // Neighbours follow catalog order: with three chapters, index 0 has no
                    // previous chapter, index 1 links to 0 and 2, and index 2 has no next chapter.
                    val lastCatalog = if (index > 0) catalogChapters[index - 1] else null
                    val nextCatalog =
                        if (index < catalogChapters.size - 1) catalogChapters[index + 1] else null
                    // The body is rewritten only when either neighbour id differs.
                    if (chapterDetail.prevChapter?.id != lastCatalog?.id || chapterDetail.nextChapter?.id != nextCatalog?.id) {
                        // The copy keeps the content and hash and replaces only the links, each
                        // holding just an id, a title and a vip flag.
                        val newChapterDetailModel = chapterDetail.copy(
                            prevChapter = lastCatalog?.let {
                                ChapterDetailModel(
                                    id = it.id,
                                    name = it.title,
                                    vip = it.vip
                                )
                            },
                            nextChapter = nextCatalog?.let {
                                ChapterDetailModel(
                                    id = it.id,
                                    name = it.title,
                                    vip = it.vip
                                )
                            }
                        )
                        chapterStore.encode(
                            catalog.id.toString(),
                            chapterAdapter.toJson(
                                newChapterDetailModel
                            )
                        )
                    }
                }
            }
        }
    }
}
