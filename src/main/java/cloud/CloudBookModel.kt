package cloud

/**
 * One entry of the cloud bookshelf: a single book or a folder of books.
 */
abstract class CloudBookModel
