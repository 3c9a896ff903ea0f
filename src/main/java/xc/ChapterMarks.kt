package xc

/**
 * The chapter-content encoding of the app's protocol with its server. The server sends chapter
 * text as plain text, so this is the identity on the text.
 */
object ChapterMarks {

    object ChapterContentCrypto {

        fun decrypt(bookId: Int, chapterId: Int, content: String): ByteArray =
            content.toByteArray(Charsets.UTF_8)

        fun encode(bookId: Int, chapterId: Int, content: String): ByteArray =
            content.toByteArray(Charsets.UTF_8)

        fun decode(content: String): String = content

        fun decrypt(content: String): String = content
    }
}
