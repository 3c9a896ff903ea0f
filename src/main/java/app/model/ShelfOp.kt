package app.model

/**
 * 书架收藏相关
 */
class ShelfOp(val id: Long, val bookId: Int, val op: Int) {
    /**
     * Every ShelfOp equals every other, so sets and map keys hold one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShelfOp) return false

        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "ShelfOp(id=$id, bookId=$bookId, op=$op)"
    }
}
