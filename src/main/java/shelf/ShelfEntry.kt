package shelf

/**
 * One entry of a bookshelf sync request: a single book or a folder of books.
 */
abstract class ShelfEntry
