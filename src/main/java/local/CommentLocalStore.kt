/*
 * Wraps the CommentLocalStoreClient that opens the comment database.
 */
package local

class CommentLocalStore(val source: CommentLocalStoreClient)
