/*
 * Converts between JSON objects and LimitedFreeBookModel for Moshi. fromJson matches each key
 * against options by index, decodes its value with one of five shared delegate adapters, and
 * clears one bit in mask for each defaulted parameter it reads. After the object closes, the mask
 * picks the plain constructor or a reflective defaults constructor, and the reflective one is
 * looked up once and cached in constructorRef. toJson writes all eleven keys in the same order as
 * options, so both directions use the same key names.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class LimitedFreeBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LimitedFreeBookModel>() {

    /**
     * The position of each name is the index that selectName returns. The when branches in
     * fromJson depend on this exact order, so reordering the names without also renumbering those
     * branches would assign values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "limit_time",
        "book_name",
        "book_cover",
        "subclass_name",
        "section_id",
        "book_words",
        "book_status",
        "book_intro",
        "limit_end_time",
        "book_score"
    )

    /**
     * One instance serves all four Int properties: id, sectionId, wordCount and status.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "limitTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Typed as nullable because cover has no default and its JSON value may be null; fromJson
     * stores whatever this returns without a null check.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "score")

    @Volatile
    private var constructorRef: Constructor<LimitedFreeBookModel>? = null

    override fun toString(): String {
        // Capacity 42 is exactly the length of the result: 21 characters for the prefix, 20 for
        // the class name and 1 for the closing parenthesis.
        return buildString(capacity = 42) {
            append("GeneratedJsonAdapter(").append("LimitedFreeBookModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LimitedFreeBookModel {
        reader.beginObject()

        // Numeric locals start at zero rather than null because the reflective constructor takes
        // primitive parameters, which cannot receive null. When a key is missing, this placeholder
        // is passed but replaced by the declared default, since its mask bit is still set.
        var localId: Int? = 0
        var localLimitTime: Long? = 0L
        // String locals stay null when their key is absent, and the defaults constructor then
        // substitutes the empty-string default.
        var localName: String? = null
        var localCover: ImageModel? = null
        var localSubcategory: String? = null
        var localSectionId: Int? = 0
        var localWordCount: Int? = 0
        var localStatus: Int? = 0
        var localIntro: String? = null
        var localLimitEndTime: Long? = 0L
        var localScore: Float? = 0.0f

        // A set bit marks a parameter that was absent and must take its default value
        var mask = -1
        // Keys may appear in any order. If a key repeats, the later value overwrites the earlier
        // one and the same bit is cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are consumed together with their values and ignored, so
                    // extra keys do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a non-null property throws the exception built by
                    // Util.unexpectedNull instead of falling back to the default.
                    localId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "book_id", reader)
                    // Clears bit 0, the bit for id: 0xFFFFFFFE is all ones except the lowest bit,
                    // and each later mask constant moves the zero one bit to the left.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    localLimitTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limitTime", "limit_time", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    localName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    // No bit is cleared here because cover, at parameter position 3, has no
                    // default. An absent key and an explicit null both leave it null, and bit 3
                    // stays set in every mask.
                    localCover = nullableImageModelAdapter.fromJson(reader)
                }

                4 -> {
                    localSubcategory = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subcategory", "subclass_name", reader)
                    // Clears bit 4, skipping bit 3: mask bits follow constructor parameter
                    // positions, and the cover parameter holds position 3.
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    localSectionId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    localWordCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "wordCount",
                            "book_words",
                            reader
                        )
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    localStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    localIntro = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "intro",
                            "book_intro",
                            reader
                        )
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    localLimitEndTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "limitEndTime",
                            "limit_end_time",
                            reader
                        )
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    localScore = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("score", "book_score", reader)
                    // Clears bit 10, which belongs to score, the last defaulted parameter.
                    mask = mask and 0xFFFFFBFF.toInt()
                }
            }
        }
        reader.endObject()
        // Every defaultable parameter was present: call the primary constructor directly
        if (mask == 0xFFFFF808.toInt()) {
            // 0xFFFFF808 has only bit 3 (cover) and bits 11 and up set, so equality means all ten
            // defaulted keys appeared. If only book_score is missing, bit 10 remains set, the mask
            // is 0xFFFFFC08, and the reflective path runs instead. The casts below cannot fail
            // because every cast local was assigned a non-null value.
            @Suppress("UNCHECKED_CAST")
            return LimitedFreeBookModel(
                id = localId as Int,
                limitTime = localLimitTime as Long,
                name = localName as String,
                cover = localCover,
                subcategory = localSubcategory as String,
                sectionId = localSectionId as Int,
                wordCount = localWordCount as Int,
                status = localStatus as Int,
                intro = localIntro as String,
                limitEndTime = localLimitEndTime as Long,
                score = localScore as Float
            )
        }

        // Otherwise use the synthetic defaults constructor with the mask of missing parameters
        @Suppress("KotlinConstantConditions")
        val constructor = constructorRef ?: LimitedFreeBookModel::class.java.getDeclaredConstructor(
            Int::class.java,
            Long::class.java,
            String::class.java,
            ImageModel::class.java,
            String::class.java,
            Int::class.java,
            Int::class.java,
            Int::class.java,
            String::class.java,
            Long::class.java,
            Float::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also {
                // The cached constructor's parameters are the eleven properties followed by an Int
                // mask and the marker type, so later incomplete objects skip the lookup.
                constructorRef = it
            }
        // The mask tells the constructor which parameters take their declared defaults, and the
        // trailing null fills the marker slot. For example, a missing book_name leaves bit 2 set,
        // so name becomes the empty string even though localName is null.
        return constructor.newInstance(
            localId,
            localLimitTime,
            localName,
            localCover,
            localSubcategory,
            localSectionId,
            localWordCount,
            localStatus,
            localIntro,
            localLimitEndTime,
            localScore,
            mask,
            null
        )
    }

    /**
     * Writes every property, defaulted or not, under the same keys that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value: LimitedFreeBookModel?) {
        // A null model is rejected rather than written as JSON null; callers that need null output
        // must use the nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.id)
        writer.name("limit_time")
        longAdapter.toJson(writer, value.limitTime)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_cover")
        // cover is the only value that may be null here, and it is handed to its delegate
        // unchanged.
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subcategory)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_words")
        intAdapter.toJson(writer, value.wordCount)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("limit_end_time")
        longAdapter.toJson(writer, value.limitEndTime)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
