/*
 * Converts ProofreadPostModel to and from a JSON object with three integer keys and two string
 * keys. fromJson walks the object once and matches each key against options by its position. It
 * stores the decoded value and clears one bit of a mask for that key. The mask then decides
 * between the plain constructor and a reflective constructor that takes the mask. toJson writes
 * all five keys back in a fixed order through the same two delegate adapters.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ProofreadPostModel].
 */
class ProofreadPostModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProofreadPostModel>() {

    /**
     * A key's position in this list is the index selectName returns, so the order must stay in
     * step with the when branches (book_id is 0, chapter_content is 4).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "chapter_id", "what_paragraph",
        "chapter_error_content", "chapter_content"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    /**
     * Caches the reflective constructor after the first lookup; volatile so other threads see it,
     * and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProofreadPostModel>? = null

    override fun fromJson(reader: JsonReader): ProofreadPostModel {
        var bookId: Int? = 0
        var chapterId: Int? = 0
        var indexOfParagraph: Int? = 0
        var content: String? = null
        var proofreadContent: String? = null
        // All bits start set, and each branch clears its key's bit (1, 2, 4, 8, 16), so a bit
        // still set in the low five means that key was absent; a repeated key overwrites the value
        // and clears the same bit again.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null) {
                        // A JSON null fails here with a JsonDataException naming both bookId and
                        // book_id, instead of reaching a non-null constructor argument.
                        throw Util.unexpectedNull("bookId", "book_id", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    chapterId = intAdapter.fromJson(reader)
                    if (chapterId == null) {
                        throw Util.unexpectedNull("chapterId", "chapter_id", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    indexOfParagraph = intAdapter.fromJson(reader)
                    if (indexOfParagraph == null) {
                        throw Util.unexpectedNull("indexOfParagraph", "what_paragraph", reader)
                    }
                    mask = mask and (4.inv())
                }
                3 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "chapter_error_content", reader)
                    }
                    mask = mask and (8.inv())
                }
                4 -> {
                    proofreadContent = stringAdapter.fromJson(reader)
                    if (proofreadContent == null) {
                        throw Util.unexpectedNull("proofreadContent", "chapter_content",
                                reader)
                    }
                    mask = mask and (16.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All five keys give -1 with its low five bits cleared, 0xffffffe0; only book_id and
        // chapter_content give -1 & ~1 & ~16 = 0xffffffee, so the reflective path runs with bits
        // 1, 2 and 3 set.
        return if (mask == (0xffffffe0).toInt()) {
            // All parameters fixed for constructor.
            ProofreadPostModel(
                    bookId!!,
                    chapterId!!,
                    indexOfParagraph!!,
                    content!!,
                    proofreadContent!!
            )
        } else {
            // This constructor takes a trailing Int mask and a marker, so the class can supply its
            // own values for parameters whose bit is set.
            val localConstructor = constructorRef ?: run {
                ProofreadPostModel::class.java.getDeclaredConstructor(Int::class.java,
                        Int::class.java, Int::class.java, String::class.java, String::class.java,
                        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            }
            // The final null fills the marker parameter.
            localConstructor.newInstance(
                    bookId,
                    chapterId,
                    indexOfParagraph,
                    content,
                    proofreadContent,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ProofreadPostModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)

        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)

        writer.name("what_paragraph")
        intAdapter.toJson(writer, value.whatParagraph)

        writer.name("chapter_error_content")
        stringAdapter.toJson(writer, value.content)

        writer.name("chapter_content")
        stringAdapter.toJson(writer, value.proofreadContent)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProofreadPostModel)"
    }
}
