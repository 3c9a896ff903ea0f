/*
 * Reads and writes ShelfRecentCollectModel as a JSON object through Moshi's streaming JsonReader
 * and JsonWriter. fromJson matches each key against a fixed options table and decodes its value
 * with one of four delegate adapters built once from the Moshi instance. While reading, it records
 * in a bitmask which properties were seen. If all thirteen keys arrived, it calls the primary
 * constructor; otherwise it calls Kotlin's default-argument constructor through reflection, cached
 * after first use, so absent keys take the data class defaults. toJson writes every key back in
 * the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier")
public class ShelfRecentCollectModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShelfRecentCollectModel>() {
    /**
     * The position of each name here is the index selectName returns, the branch taken in fromJson
     * and the mask bit cleared, so reordering this list means changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "section_id",
        "user_id", "book_name", "book_tags", "book_status", "class_name", "subclass_name",
        "book_cover", "book_score", "book_addon_icon", "vip_book_label", "total_pv")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "score")

    /**
     * Filled lazily on the first partial object. If two threads miss it at once, each looks up the
     * constructor and stores an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<ShelfRecentCollectModel>? = null

    public override fun fromJson(reader: JsonReader): ShelfRecentCollectModel {
        // Primitive slots start at zero and string slots at null; a slot left untouched is only
        // used when its mask bit is still set, and then the constructor ignores it in favour of
        // the default.
        var bookId: Int? = 0
        var sectionId: Int? = 0
        var userId: Int? = 0
        var bookName: String? = null
        var bookTags: String? = null
        var bookStatus: Int? = 0
        var className: String? = null
        var subclassName: String? = null
        var cover: ImageModel? = null
        var score: Float? = 0f
        var bookTag: String? = null
        var vipBookLabel: Int? = 0
        var totalPv: String? = null
        // All bits set means every property is still missing; each key read clears its own bit,
        // bits 0 through 12.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key just decodes again and overwrites the earlier value; its bit is
            // already clear, so the mask does not change.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws through Util.unexpectedNull, naming both the Kotlin
                    // property and the JSON key, instead of falling back to the default.
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "book_id", reader)
                    mask = mask and (1).inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId",
                        "section_id", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "user_id", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "book_name", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    bookTags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                        "book_tags", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "book_status", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    className = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "className", "class_name", reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subclassName", "subclass_name", reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    // The only property that accepts a JSON null; null is stored and the bit is
                    // still cleared, so the default is not used.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    score = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                        "book_score", reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    bookTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookTag", "book_addon_icon", reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv",
                        "total_pv", reader)
                    mask = mask and (1 shl 12).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With bits 0 through 12 all cleared, the mask equals 0xffffe000, which means every key
        // was present. For example, an object carrying all thirteen keys ends with exactly this
        // value, while an empty object leaves the mask at -1.
        if (mask == 0xffffe000.toInt()) {
            return ShelfRecentCollectModel(
                id = bookId!!,
                sectionId = sectionId!!,
                userId = userId!!,
                name = bookName as String,
                tags = bookTags as String,
                status = bookStatus!!,
                className = className as String,
                subclassName = subclassName as String,
                cover = cover,
                score = score!!,
                bookTag = bookTag as String,
                vipBookLabel = vipBookLabel!!,
                totalPv = totalPv as String
            )
        } else {
            // The parameter list mirrors Kotlin's synthetic default-argument constructor: the
            // thirteen properties, then one int mask, then the marker type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ShelfRecentCollectModel> =
                this.constructorRef ?: ShelfRecentCollectModel::class.java.getDeclaredConstructor(
                        Int::class.java, Int::class.java, Int::class.java, String::class.java,
                        String::class.java, Int::class.java, String::class.java, String::class.java,
                        ImageModel::class.java, Float::class.javaPrimitiveType, String::class.java,
                        Int::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each set bit in the mask tells the constructor to use that property's default. For
            // example, if only book_id and book_name were read, bits 0 and 3 are clear, so every
            // other property gets its declared default, such as 0 or an empty string.
            return localConstructor.newInstance(
                bookId,
                sectionId,
                userId,
                bookName,
                bookTags,
                bookStatus,
                className,
                subclassName,
                cover,
                score,
                bookTag,
                vipBookLabel,
                totalPv,
                mask,
                null
            )
        }
    }

    /**
     * Writing a null model is rejected outright; callers that need null output must wrap the
     * adapter with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value: ShelfRecentCollectModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.id)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value.tags)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("book_cover")
        // Cover goes through the nullable adapter, so a null cover is passed on to the writer
        // rather than rejected.
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookTag)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value.vipBookLabel)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.endObject()
    }

    /**
     * The capacity passed to buildString only presizes the builder; the text is always the same
     * fixed label.
     */
    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("ShelfRecentCollectModel").append(')')
        }
}
