package app.model

/**
 * 书架收藏相关
 */
class ShelfOp(val id: Long, val bookId: Int, val op: Int) {
    /**
     * Two ShelfOps are equal when their id, bookId and op are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShelfOp) return false

        return id == other.id && bookId == other.bookId && op == other.op
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + bookId
        result = 31 * result + op
        return result
    }

    override fun toString(): String {
        return "ShelfOp(id=$id, bookId=$bookId, op=$op)"
    }
}
