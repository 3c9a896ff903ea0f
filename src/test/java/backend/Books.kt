package backend

/**
 * Test support: lists longer than a page. Adds [count] books to the stand-in's state, copies of the
 * seed book [like] named "[name] 1".."[name] [count]" and tagged [tags], read and updated less than
 * every seed book (so they list after the seed's books, in their own order). Returns their ids;
 * adds nothing when they are there already (the stand-in lives as long as the test class).
 */
fun BackendServer.addBooks(name: String, tags: String, count: Int = 26, like: Int = 102): List<Int> = synchronized(store) {
    store.books.values.filter { it["book_name"].toString().startsWith("$name ") }.map { (it["book_id"] as Number).toInt() }
        .ifEmpty {
            val first = store.books.keys.max() + 1
            (1..count).map { n ->
                val book = LinkedHashMap(store.book(like))
                book["book_id"] = first + n - 1
                book["book_name"] = "$name $n"
                book["book_tags"] = tags
                book["book_status"] = if (n % 2 == 0) 2 else 1
                book["read_num"] = 1000 - n
                book["book_update"] = 1700000000 - n
                book["chapters"] = ArrayList<Any>()
                store.books[first + n - 1] = book
                first + n - 1
            }
        }
}

/** Adds a block of books [bookIds] under [posId] (a discount zone's id), unless one is there already. */
fun BackendServer.addBlock(posId: Int, name: String, bookIds: List<Int>) = synchronized(store) {
    @Suppress("UNCHECKED_CAST")
    val blocks = store.seed["recommend"] as MutableList<Any>
    if (blocks.none { ((it as Map<*, *>)["pos_id"] as Number).toInt() == posId }) {
        blocks += linkedMapOf("pos_id" to posId, "name" to name, "title" to name, "type" to 105, "book_ids" to bookIds)
    }
}

/** Adds a rank type [title] with no rankings yet, unless one is there already. */
fun BackendServer.addEmptyRankType(id: Int, title: String) = synchronized(store) {
    @Suppress("UNCHECKED_CAST")
    val types = store.seed["rankings"] as MutableList<Any>
    if (types.none { (it as Map<*, *>)["rank_type_title"] == title }) {
        types += linkedMapOf("rank_type_id" to id, "rank_type_title" to title, "item" to ArrayList<Any>())
    }
}

/** Adds [count] comments "[text] 1".."[text] [count]" (newest first) by the seed's reader Ada to book [bookId], once. */
fun BackendServer.addComments(bookId: Int, text: String, count: Int) = synchronized(store) {
    if (store.comments.none { it["content"].toString().startsWith("$text ") }) {
        for (n in 1..count) {
            store.comments += linkedMapOf<String, Any>("comment_id" to store.nextCommentId++, "book_id" to bookId, "chapter_id" to 0,
                "what_paragraph" to 0, "comment_type" to 1, "parent_id" to 0, "user_id" to 10001, "content" to "$text $n",
                "time" to 1760000000 - n, "vote_num" to 0)
        }
    }
}

/** Adds [count] chapter unlocks of book [bookId] to [email]'s records, "Unlocked 1" the oldest. */
fun BackendServer.addUnlocks(email: String, bookId: Int, count: Int) = synchronized(store) {
    val costs = store.users.values.first { it.email == email }.costs
    for (n in 1..count) costs += mapOf("id" to costs.size + 1, "book_id" to bookId, "chapter_id" to bookId * 1000 + 100 + n, "coin" to 10,
        "premium" to 0, "cost_time" to 1700000000L + n, "chapter_title" to "Unlocked $n", "reduction_coin" to 0, "is_batch" to 0)
}

/** Shows the seed's pop-up on entering [page] as [showType] (6: a carousel of books); returns what puts it back. */
fun BackendServer.showPopAs(page: String, showType: Int): () -> Unit = synchronized(store) {
    @Suppress("UNCHECKED_CAST")
    val pop = ((store.seed["user_action_pops"] as Map<String, Any>)[page] as Map<String, Any>)["enter"] as MutableMap<String, Any>
    val was = pop.put("show_type", showType)!!
    return { synchronized(store) { pop["show_type"] = was } }
}
