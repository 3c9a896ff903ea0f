/*
 * Moshi adapter that maps ChapterBatchModel to and from a JSON object with the keys book_id,
 * chapter_id, spread_shield and batch. fromJson gathers values into locals and clears one bit of a
 * mask for each key it finds. If all four keys were present it uses the plain constructor;
 * otherwise it uses the defaults constructor cached in constructorRef. toJson writes every key in
 * a fixed order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterBatchModelJsonAdapter(moshi: Moshi): JsonAdapter<ChapterBatchModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("book_id", "chapter_id", "spread_shield", "batch")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java, emptySet(), "chapterIds")

    /**
     * javaObjectType selects the boxed Boolean, so a JSON null can be read and written; the
     * adapter for batch below does the same.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shield")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "batch")

    @Volatile
    private var constructorRef: Constructor<ChapterBatchModel>? = null

    override fun fromJson(reader: JsonReader): ChapterBatchModel? {
        var bookId: Int = 0
        var chapterIds: IntArray? = null
        var shield: Boolean? = null
        var batch: Int? = null

        // Bits 0 to 3 follow the order of options, and a cleared bit marks a key that was read.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    bookId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bookId",
                            "book_id",
                            reader
                        )

                    mask0 = mask0 and -2
                }
                1 -> {
                    // Throws on a JSON null, so chapterIds is non-null whenever bit 1 is cleared.
                    chapterIds = this.intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "chapterIds",
                            "chapter_id",
                            reader
                        )

                    mask0 = mask0 and -3
                }
                2 -> {
                    // A JSON null is accepted here and still clears the bit, which gives the same
                    // null as the default.
                    shield = this.nullableBooleanAdapter.fromJson(reader)

                    mask0 = mask0 and -5
                }
                3 -> {
                    batch = this.nullableIntAdapter.fromJson(reader)

                    mask0 = mask0 and -9
                }
                -1 -> {

                    reader.skipName()

                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means the low four bits are all cleared, so every key was present.
        if (mask0 == -16) {

            return ChapterBatchModel(
                bookId = bookId,
                chapterIds = chapterIds!!,
                shield = shield,
                batch = batch
            )
        } else {
            // The parameter types must match the declared constructor exactly, hence boxed types
            // for the nullable shield and batch, followed by the mask and the marker. Example: a
            // body with only book_id and chapter_id gives mask0 = -1 and -2 and -3 = -4, so shield
            // and batch take their null defaults.
            val localConstructor = constructorRef ?:  ChapterBatchModel::class.java.getDeclaredConstructor(Int::class.java, IntArray::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(bookId, chapterIds, shield, batch, mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value: ChapterBatchModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        this.intAdapter.toJson(writer, value.bookId)
        writer.name("chapter_id")
        this.intArrayAdapter.toJson(writer, value.chapterIds)
        writer.name("spread_shield")
        this.nullableBooleanAdapter.toJson(writer, value.shield)
        writer.name("batch")
        this.nullableIntAdapter.toJson(writer, value.batch)
        writer.endObject()

    }

    /**
     * 39 is the exact length of the text that is built.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("ChapterBatchModel").append(')') }
}
