/*
 * Converts EndPageBookModel to and from JSON with Moshi, mapping each of its 24 properties to a
 * snake_case key. fromJson reads keys in any order through the options table. It hands each value
 * to one of five shared child adapters and clears one bit of a mask for each key found. toJson
 * writes every key back in table order. When all 24 keys were present the model is built directly;
 * otherwise the model's defaulting constructor is looked up once by reflection, cached in
 * constructorRef and given the mask so that missing properties take their declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class EndPageBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndPageBookModel>() {

    /**
     * The index of each name here is the selectName result handled in fromJson and the mask bit it
     * clears, so book_id is 0 and bit 0, and total_pv is 23 and bit 23. Reordering or inserting a
     * name means renumbering every branch and mask constant.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "book_words", "book_label", "book_status", "subclass_id", "author_name",
        "book_short_intro", "section_id", "last_chapter_id", "last_chapter_title", "book_name",
        "book_addon_icon", "book_intro", "subclass_name", "read_num", "book_cover",
        "total_rows", "pos_id", "continue_chapter_id", "badge_text", "recommend_text",
        "chapters", "book_score", "total_pv"
    )

    /**
     * Shared by all ten Int properties; the trailing name only labels this adapter in Moshi's
     * error messages, as for the adapters below.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    /**
     * Shared by all eleven String properties; their nulls are rejected by the checks in fromJson
     * rather than here.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * The only adapter whose result may be null, so book_cover is the one key without an
     * unexpectedNull check.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    /**
     * Built for a parameterized list type so each array element goes through
     * EndPageChapterContentModel's own adapter.
     */
    private val listOfEndPageChapterContentModelAdapter: JsonAdapter<List<EndPageChapterContentModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                EndPageChapterContentModel::class.java
            ), emptySet(), "chapters"
        )

    /**
     * Reads book_score; the constructor signature matches it with java.lang.Float.TYPE, the
     * primitive float.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "score")

    @Volatile
    private var constructorRef: Constructor<EndPageBookModel>? = null

    override fun fromJson(reader: JsonReader): EndPageBookModel? {
        // All 32 bits start set and each key read clears its own bit, so a bit that is still set
        // means that property was absent from the JSON. Bits 24 to 31 have no key and always stay
        // set.
        var mask = -1
        reader.beginObject()
        // The 0, 0.0f and null starting values are placeholders: if a key never appears, its bit
        // stays set and the defaulting constructor replaces the placeholder with the declared
        // default.
        var bookId: Int? = 0
        var wordCount: Int? = 0
        var label: String? = null
        var status: Int? = 0
        var subclassId: Int? = 0
        var authorName: String? = null
        var shortIntro: String? = null
        var sectionId: Int? = 0
        var lastChapterId: Int? = 0
        var lastChapterTitle: String? = null
        var name: String? = null
        var bookAddonIcon: String? = null
        var intro: String? = null
        var subclassName: String? = null
        var readNumber: Int? = 0
        var cover: ImageModel? = null
        var totalRows: Int? = 0
        var posId: Int? = 0
        var continueChapterId: Int? = 0
        var badgeText: String? = null
        var recommendText: String? = null
        var chapters: List<EndPageChapterContentModel>? = null
        var score: Float? = 0.0f
        var totalPv: String? = null

        // Loops until the object's closing brace; keys may arrive in any order.
        while (reader.hasNext()) {
            // A duplicate key is read again and overwrites the earlier value, and its bit is
            // simply cleared a second time.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their whole value, including nested
                    // objects or arrays, so extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails with a JsonDataException
                    // naming both the Kotlin property and the JSON key, as in every branch with
                    // this check.
                    if (bookId == null) throw Util.unexpectedNull("bookId", "book_id", reader)
                    // 0xfffffffe is the inverse of 1, so this clears bit 0; each later branch
                    // clears the bit matching its options index.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    wordCount = intAdapter.fromJson(reader)
                    if (wordCount == null) throw Util.unexpectedNull(
                        "wordCount",
                        "book_words",
                        reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) throw Util.unexpectedNull("label", "book_label", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) throw Util.unexpectedNull("status", "book_status", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    subclassId = intAdapter.fromJson(reader)
                    if (subclassId == null) throw Util.unexpectedNull(
                        "subclassId",
                        "subclass_id",
                        reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    authorName = stringAdapter.fromJson(reader)
                    if (authorName == null) throw Util.unexpectedNull(
                        "authorName",
                        "author_name",
                        reader
                    )
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    shortIntro = stringAdapter.fromJson(reader)
                    if (shortIntro == null) throw Util.unexpectedNull(
                        "shortIntro",
                        "book_short_intro",
                        reader
                    )
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    sectionId = intAdapter.fromJson(reader)
                    if (sectionId == null) throw Util.unexpectedNull(
                        "sectionId",
                        "section_id",
                        reader
                    )
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    lastChapterId = intAdapter.fromJson(reader)
                    if (lastChapterId == null) throw Util.unexpectedNull(
                        "lastChapterId",
                        "last_chapter_id",
                        reader
                    )
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader)
                    if (lastChapterTitle == null) throw Util.unexpectedNull(
                        "lastChapterTitle",
                        "last_chapter_title",
                        reader
                    )
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "book_name", reader)
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    bookAddonIcon = stringAdapter.fromJson(reader)
                    if (bookAddonIcon == null) throw Util.unexpectedNull(
                        "bookAddonIcon",
                        "book_addon_icon",
                        reader
                    )
                    mask = mask and 0xfffff7ff.toInt()
                }

                12 -> {
                    intro = stringAdapter.fromJson(reader)
                    if (intro == null) throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask = mask and 0xffffefff.toInt()
                }

                13 -> {
                    subclassName = stringAdapter.fromJson(reader)
                    if (subclassName == null) throw Util.unexpectedNull(
                        "subclassName",
                        "subclass_name",
                        reader
                    )
                    mask = mask and 0xffffdfff.toInt()
                }

                14 -> {
                    readNumber = intAdapter.fromJson(reader)
                    if (readNumber == null) throw Util.unexpectedNull(
                        "readNumber",
                        "read_num",
                        reader
                    )
                    mask = mask and 0xffffbfff.toInt()
                }

                15 -> {
                    // A null cover is accepted and still clears bit 15, so an explicit null is
                    // passed on rather than replaced by the default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }

                16 -> {
                    totalRows = intAdapter.fromJson(reader)
                    if (totalRows == null) throw Util.unexpectedNull(
                        "totalRows",
                        "total_rows",
                        reader
                    )
                    mask = mask and 0xfffeffff.toInt()
                }

                17 -> {
                    posId = intAdapter.fromJson(reader)
                    if (posId == null) throw Util.unexpectedNull("posId", "pos_id", reader)
                    mask = mask and 0xfffdffff.toInt()
                }

                18 -> {
                    continueChapterId = intAdapter.fromJson(reader)
                    if (continueChapterId == null) throw Util.unexpectedNull(
                        "continueChapterId",
                        "continue_chapter_id",
                        reader
                    )
                    mask = mask and 0xfffbffff.toInt()
                }

                19 -> {
                    badgeText = stringAdapter.fromJson(reader)
                    if (badgeText == null) throw Util.unexpectedNull(
                        "badgeText",
                        "badge_text",
                        reader
                    )
                    mask = mask and 0xfff7ffff.toInt()
                }

                20 -> {
                    recommendText = stringAdapter.fromJson(reader)
                    if (recommendText == null) throw Util.unexpectedNull(
                        "recommendText",
                        "recommend_text",
                        reader
                    )
                    mask = mask and 0xffefffff.toInt()
                }

                21 -> {
                    // A JSON null here throws, while an empty array is accepted as an empty list.
                    chapters = listOfEndPageChapterContentModelAdapter.fromJson(reader)
                    if (chapters == null) throw Util.unexpectedNull(
                        "chapters",
                        "chapters",
                        reader
                    )
                    mask = mask and 0xffdfffff.toInt()
                }

                22 -> {
                    score = floatAdapter.fromJson(reader)
                    if (score == null) throw Util.unexpectedNull("score", "book_score", reader)
                    mask = mask and 0xffbfffff.toInt()
                }

                23 -> {
                    totalPv = stringAdapter.fromJson(reader)
                    if (totalPv == null) throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    mask = mask and 0xff7fffff.toInt()
                }
            }
        }
        reader.endObject()

        // 0xff000000 is the mask with bits 0 to 23 cleared, meaning every one of the 24 keys was
        // read. For example, JSON holding only book_id and book_name leaves 0xfffffbfe, so parsing
        // takes the reflective branch.
        if (mask == 0xff000000.toInt()) {
            // The !! operators cannot fail here: each bit is cleared only after its value passed
            // the null check, and cover is passed as it is because it may be null.
            return EndPageBookModel(
                bookId = bookId!!,
                wordCount = wordCount!!,
                label = label!!,
                status = status!!,
                subclassId = subclassId!!,
                authorName = authorName!!,
                shortIntro = shortIntro!!,
                sectionId = sectionId!!,
                lastChapterId = lastChapterId!!,
                lastChapterTitle = lastChapterTitle!!,
                name = name!!,
                bookAddonIcon = bookAddonIcon!!,
                intro = intro!!,
                subclassName = subclassName!!,
                readNumber = readNumber!!,
                cover = cover,
                totalRows = totalRows!!,
                posId = posId!!,
                continueChapterId = continueChapterId!!,
                badgeText = badgeText!!,
                recommendText = recommendText!!,
                chapters = chapters!!,
                score = score!!,
                totalPv = totalPv!!
            )
        } else {
            // constructorRef is read once into a local so the null check and the use see the same
            // value even if another thread stores it meanwhile.
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = constructorRef
            // Kotlin's synthetic constructor for default arguments takes the 24 property types in
            // declaration order, then an Int mask and a DefaultConstructorMarker. This list must
            // match EndPageBookModel's parameters exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val constructor = localConstructorRef ?: EndPageBookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                ImageModel::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                java.lang.Float.TYPE,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Arguments follow the same order; boxed Ints and the Float unwrap to the primitive
            // parameters, the mask tells the constructor which placeholders to replace with
            // defaults, and the final null fills the marker slot.
            return constructor.newInstance(
                bookId,
                wordCount,
                label,
                status,
                subclassId,
                authorName,
                shortIntro,
                sectionId,
                lastChapterId,
                lastChapterTitle,
                name,
                bookAddonIcon,
                intro,
                subclassName,
                readNumber,
                cover,
                totalRows,
                posId,
                continueChapterId,
                badgeText,
                recommendText,
                chapters,
                score,
                totalPv,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EndPageBookModel?) {
        // Accepts non-null values only; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all 24 keys in options order, so a value read by fromJson comes back out under
        // the same names; cover is passed to the nullable adapter, which handles a null cover.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_words")
        intAdapter.toJson(writer, value.wordCount)
        writer.name("book_label")
        stringAdapter.toJson(writer, value.label)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("subclass_id")
        intAdapter.toJson(writer, value.subclassId)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value.shortIntro)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value.lastChapterTitle)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookAddonIcon)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("read_num")
        intAdapter.toJson(writer, value.readNumber)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("total_rows")
        intAdapter.toJson(writer, value.totalRows)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.name("continue_chapter_id")
        intAdapter.toJson(writer, value.continueChapterId)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("recommend_text")
        stringAdapter.toJson(writer, value.recommendText)
        writer.name("chapters")
        listOfEndPageChapterContentModelAdapter.toJson(writer, value.chapters)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.endObject()
    }

    /**
     * Identifies this adapter in Moshi's debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(EndPageBookModel)"
    }
}
