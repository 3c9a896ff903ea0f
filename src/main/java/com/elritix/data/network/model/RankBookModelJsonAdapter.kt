/*
 * Converts JSON objects with snake_case keys such as book_id and rank_type into RankBookModel
 * values and back, using Moshi adapters for the Int, String, Double and nullable ImageModel
 * properties. fromJson walks the object one key at a time. It matches each key to its position in
 * the options table, reads the value with the matching adapter and clears that key's bit in a
 * mask. Once the object closes, a mask with all nineteen low bits cleared means every key was
 * seen, so the primary constructor runs. Otherwise a reflectively found synthetic constructor
 * receives the mask and fills the unseen parameters itself. toJson writes all nineteen keys in
 * options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class RankBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankBookModel>() {

    /**
     * A name's index here is both the selectName result handled in fromJson and the mask bit it
     * clears. For example, book_score is index 13 and clears bit 13 (0x2000), so reordering or
     * inserting names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "section_id", "book_name", "book_words", "read_num",
        "book_status", "book_intro", "class_name", "book_cover", "subclass_name",
        "book_tags", "book_short_intro", "author_name", "book_score", "total_pv",
        "vip_book_label", "data_id", "rank_group_id", "rank_type"
    )

    /**
     * This one Int adapter serves every Int property; passing "bookId" does not tie it to that
     * property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "bookId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    /**
     * Its result is stored as is, with no unexpectedNull check, so bookCover is the only property
     * that can be null after a read.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(
        ImageModel::class.java, emptySet(), "bookCover"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType, emptySet(), "score"
    )

    @Volatile
    private var constructorRef: Constructor<RankBookModel>? = null

    override fun fromJson(reader: JsonReader): RankBookModel {
        reader.beginObject()
        // These starting values are placeholders. The primary constructor only sees them after
        // every bit is cleared, that is, after each one was overwritten. The synthetic constructor
        // swaps in defaults for parameters whose bit is still set.
        var bookId = 0
        var sectionId = 0
        var name: String? = null
        var wordCount = 0
        var readNum = 0
        var bookStatus = 0
        var intro: String? = null
        var category: String? = null
        var bookCover: ImageModel? = null
        var subCategory: String? = null
        var bookTags: String? = null
        var shortIntro: String? = null
        var authorName: String? = null
        var score = 0.0
        var totalPv: String? = null
        var vipBookLabel = 0
        var dataId: String? = null
        var rankGroupId = 0
        var rankType: String? = null
        // -1 has every bit set, and bit i stays set until the key at options index i is read; bits
        // 19 to 31 are never cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so skipName must
                    // consume it before skipValue discards its value.
                    reader.skipName()
                    reader.skipValue() // Unknown name, skip it
                }

                0 -> {
                    // A JSON null throws, naming the property, the JSON key and the reader path,
                    // before the bit is cleared. A repeated key overwrites the earlier value and
                    // leaves its bit cleared.
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId", "book_id", reader
                    )
                    // 0xfffffffe is ~1, so this clears bit 0; each later case clears the bit of
                    // its own index, for example 0xffffffef clears bit 4 for read_num.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sectionId", "section_id", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "book_name", reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "wordCount", "book_words", reader
                    )
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    readNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "readNum", "read_num", reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookStatus", "book_status", reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "intro", "book_intro", reader
                    )
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "category", "class_name", reader
                    )
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as provided and reaches the constructor as null.
                    bookCover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    subCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subCategory", "subclass_name", reader
                    )
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    bookTags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookTags", "book_tags", reader
                    )
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    shortIntro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shortIntro", "book_short_intro", reader
                    )
                    mask = mask and 0xfffff7ff.toInt()
                }

                12 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorName", "author_name", reader
                    )
                    mask = mask and 0xffffefff.toInt()
                }

                13 -> {
                    score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "score", "book_score", reader
                    )
                    mask = mask and 0xffffdfff.toInt()
                }

                14 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalPv", "total_pv", reader
                    )
                    mask = mask and 0xffffbfff.toInt()
                }

                15 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipBookLabel", "vip_book_label", reader
                    )
                    mask = mask and 0xffff7fff.toInt()
                }

                16 -> {
                    dataId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataId", "data_id", reader
                    )
                    mask = mask and 0xfffeffff.toInt()
                }

                17 -> {
                    rankGroupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rankGroupId", "rank_group_id", reader
                    )
                    mask = mask and 0xfffdffff.toInt()
                }

                18 -> {
                    rankType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rankType", "rank_type", reader
                    )
                    mask = mask and 0xfffbffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfff80000 is -1 with bits 0 to 18 cleared, which happens only when all nineteen keys
        // appeared. For example, with just book_id and book_name the mask ends as 0xfffffffa and
        // the reflective branch runs. The !! assertions below hold because each String variable's
        // bit is cleared only after a non-null value was assigned to it.
        if (mask == 0xfff80000.toInt()) {
            // All non-null params provided, use non-reflection path
            return RankBookModel(
                bookId = bookId,
                sectionId = sectionId,
                name = name!!,
                wordCount = wordCount,
                readNum = readNum,
                bookStatus = bookStatus,
                intro = intro!!,
                category = category!!,
                bookCover = bookCover,
                subCategory = subCategory!!,
                bookTags = bookTags!!,
                shortIntro = shortIntro!!,
                authorName = authorName!!,
                score = score,
                totalPv = totalPv!!,
                vipBookLabel = vipBookLabel,
                dataId = dataId!!,
                rankGroupId = rankGroupId,
                rankType = rankType!!
            )
        } else {
            // Some non-null params missing, use reflection path
            val constructor = constructorRef ?: RankBookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, ImageModel::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Arguments follow the parameter types listed above, then the mask and a null marker.
            // Each set bit tells the synthetic constructor to ignore the placeholder passed here
            // for that parameter.
            return constructor.newInstance(
                bookId, sectionId, name, wordCount, readNum, bookStatus, intro, category, bookCover,
                subCategory, bookTags, shortIntro, authorName, score, totalPv, vipBookLabel, dataId,
                rankGroupId, rankType, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RankBookModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written in options order, whatever keys the object was originally read
        // from.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_words")
        intAdapter.toJson(writer, value.wordCount)
        writer.name("read_num")
        intAdapter.toJson(writer, value.readNum)
        writer.name("book_status")
        intAdapter.toJson(writer, value.bookStatus)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.category)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.bookCover)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subCategory)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value.bookTags)
        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value.shortIntro)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("book_score")
        doubleAdapter.toJson(writer, value.score)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value.vipBookLabel)
        writer.name("data_id")
        stringAdapter.toJson(writer, value.dataId)
        writer.name("rank_group_id")
        intAdapter.toJson(writer, value.rankGroupId)
        writer.name("rank_type")
        stringAdapter.toJson(writer, value.rankType)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is only the builder's initial capacity.
        return buildString(35) {
            append("GeneratedJsonAdapter(")
            append("RankBookModel")
            append(')')
        }
    }
}
