/*
 * Reads a shelf entry that is either a folder or a single book from JSON, choosing the type by
 * whether the object has an "items" key. A first pass consumes the object on the caller's reader
 * only to look for that key. A second pass reads the same object from a peek reader, using the
 * folder's or the book's name table and the typed adapters built from Moshi. Each branch records
 * which keys appeared in a bit mask and builds the model through its Kotlin default-arguments
 * constructor, which is found by reflection once and cached.
 */
package com.elritix.data.network.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import java.lang.reflect.Constructor
import cloud.CloudBookModel

/**
 * All delegate adapters are built once from the given Moshi when the adapter is created, and are
 * shared by both branches of fromJson.
 */
internal class CloudBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBookModel>() {

    /**
     * Null until the first folder is parsed; after that, the cached reflection lookup is reused.
     */
    @Volatile
    private var constructorRef: Constructor<CloudBookShelfFolderModel>? = null

    /**
     * The same cache for the book constructor, kept separately because the two models have
     * different constructor signatures.
     */
    @Volatile
    private var constructorRefBook: Constructor<CloudBookShelfModel>? = null

    /**
     * selectName returns the position in this list, so the order here must stay in step with the
     * numbered branches of the folder loop (tid 0 through items 4).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tid",
        "name",
        "order",
        "top",
        "items"
    )

    /**
     * Sixteen names, indexed 0 to 15, matching the branches of the book loop; "order" and "top"
     * appear in both tables but are matched separately.
     */
    private val optionsBook: JsonReader.Options = JsonReader.Options.of(
        "tid",
        "name",
        "section_id",
        "book_status",
        "book_update",
        "book_chapters",
        "last_chapter_id",
        "last_chapter_title",
        "isGive",
        "book_cover",
        "book_score",
        "badge_text",
        "badge_color",
        "order",
        "order_file",
        "top"
    )

    /**
     * One string adapter serves every string field in both branches; its null result is checked at
     * each use.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "tid"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(), "order"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "top"
    )

    private val listOfCloudBookShelfModelAdapter: JsonAdapter<List<CloudBookShelfModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CloudBookShelfModel::class.java
        ),
        emptySet(), "books"
    )

    /**
     * The only delegate whose null result is accepted: cover may be null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(
        ImageModel::class.java,
        emptySet(), "cover"
    )

    /**
     * Used only for book_update, the one Long field.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "bookUpdate"
    )

    override fun fromJson(reader: JsonReader): CloudBookModel? {
        // The peek reader starts at the same object but reads ahead without moving the caller's
        // reader, which lets the object be read twice.
        val jsonPeek = reader.peekJson()
        // A folder carries an "items" array; anything else is read as a single book.
        var hasItems = false
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() == "items") {
                hasItems = true
            }
            // Only the presence of the key counts, so "items": null still selects the folder
            // branch and then fails at the list read with unexpectedNull.
            reader.skipValue()
        }
        // This leaves the caller's reader just past the object, as an enclosing parser expects;
        // everything after this point reads from jsonPeek.
        reader.endObject()

        if (hasItems) {
            jsonPeek.beginObject()
            var bookJson: String? = null
            var bookName: String? = null
            // The 0 values for order and top are placeholders: when their mask bit stays set, the
            // constructor uses the model's defaults instead.
            var order: Float? = 0F
            var top: Int? = 0
            var shelf: List<CloudBookShelfModel>? = null
            // Each property read clears its bit, so the default constructor fills in the rest.
            var mask = -1
            while (jsonPeek.hasNext()) {
                // -1 means a name not in the table.
                when (jsonPeek.selectName(options)) {
                    -1 -> {
                        // Unknown keys are dropped name and value, so extra server fields do not
                        // fail the parse.
                        jsonPeek.skipName()
                        jsonPeek.skipValue()
                    }
                    0 -> {
                        // A JSON null throws JsonDataException naming the property and the key; if
                        // a key is repeated, the last value wins.
                        bookJson = stringAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("tid", "tid", jsonPeek)
                        // Worked mask: a folder with only tid and items ends as -1 and ~0x1 and
                        // ~0x10 = 0xFFFFFFEE, so bits 0x2, 0x4 and 0x8 stay set and name, order
                        // and top take their defaults.
                        mask = mask and 0x1.inv()
                    }

                    1 -> {
                        bookName = stringAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("folderName", "name", jsonPeek)
                        mask = mask and 0x2.inv()
                    }

                    2 -> {
                        order = floatAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("order", "order", jsonPeek)
                        mask = mask and 0x4.inv()
                    }

                    3 -> {
                        top = intAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("top", "top", jsonPeek)
                        mask = mask and 0x8.inv()
                    }

                    4 -> {
                        shelf = listOfCloudBookShelfModelAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("books", "items", jsonPeek)
                        mask = mask and 0x10.inv()
                    }
                }
            }
            jsonPeek.endObject()
            // Five parameter types, then the Int mask and the marker, which is the shape of the
            // Kotlin default-arguments constructor; changing the folder model's parameters means
            // changing this list and the call below.
            val localConstructor: Constructor<CloudBookShelfFolderModel> = this.constructorRef
                ?: CloudBookShelfFolderModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker slot; the mask tells the constructor which of the
            // passed values to replace with defaults.
            return localConstructor.newInstance(
                bookJson,
                bookName,
                order,
                top,
                shelf,
                mask,
                null
            )
        } else {
            // The book branch re-reads the object from the start with the book's name table.
            jsonPeek.beginObject()
            var bookJson: String? = null
            var bookName: String? = null
            var sectionId: Int? = 0
            var bookStatus: Int? = 0
            // As in the folder branch, these zeros only fill slots whose mask bit stays set.
            var bookUpdate: Long? = 0
            var bookChapters: Int? = 0
            var lastChapterId: Int? = 0
            var lastChapterTitle: String? = null
            var isGive: Int? = 0
            var cover: ImageModel? = null
            var bookScore: String? = null
            var badgeText: String? = null
            var badgeColor: String? = null
            var order: Float? = 0F
            var orderFile: Float? = 0F
            var top: Int? = 0
            // Each property read clears its bit, so the default constructor fills in the rest.
            var mask = -1
            while (jsonPeek.hasNext()) {
                when (jsonPeek.selectName(optionsBook)) {
                    -1 -> {
                        jsonPeek.skipName()
                        jsonPeek.skipValue()
                    }
                    0 -> {
                        bookJson = stringAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("tId", "tid", jsonPeek)
                        mask = mask and 0x1.inv()
                    }

                    1 -> {
                        bookName = stringAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("bookName", "name", jsonPeek)
                        mask = mask and 0x2.inv()
                    }

                    2 -> {
                        sectionId = intAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("sectionId", "section_id", jsonPeek)
                        mask = mask and 0x4.inv()
                    }

                    3 -> {
                        bookStatus = intAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("bookStatus", "book_status", jsonPeek)
                        mask = mask and 0x8.inv()
                    }

                    4 -> {
                        bookUpdate = longAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("bookUpdate", "book_update", jsonPeek)
                        mask = mask and 0x10.inv()
                    }

                    5 -> {
                        bookChapters = intAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("bookChapters", "book_chapters", jsonPeek)
                        mask = mask and 0x20.inv()
                    }

                    6 -> {
                        lastChapterId = intAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("lastChapterId", "last_chapter_id", jsonPeek)
                        mask = mask and 0x40.inv()
                    }

                    7 -> {
                        lastChapterTitle = stringAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", jsonPeek)
                        mask = mask and 0x80.inv()
                    }

                    8 -> {
                        isGive = intAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("isGive", "isGive", jsonPeek)
                        mask = mask and 0x100.inv()
                    }

                    9 -> {
                        // No null check here: an explicit null still clears the bit, so it
                        // replaces whatever default the model gives cover.
                        cover = nullableImageModelAdapter.fromJson(jsonPeek)
                        mask = mask and 0x200.inv()
                    }

                    10 -> {
                        bookScore = stringAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("bookScore", "book_score", jsonPeek)
                        mask = mask and 0x400.inv()
                    }

                    11 -> {
                        badgeText = stringAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("badgeText", "badge_text", jsonPeek)
                        mask = mask and 0x800.inv()
                    }

                    12 -> {
                        badgeColor = stringAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("badgeColor", "badge_color", jsonPeek)
                        mask = mask and 0x1000.inv()
                    }

                    13 -> {
                        order = floatAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("order", "order", jsonPeek)
                        mask = mask and 0x2000.inv()
                    }

                    14 -> {
                        orderFile = floatAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("orderFile", "order_file", jsonPeek)
                        mask = mask and 0x4000.inv()
                    }

                    15 -> {
                        top = intAdapter.fromJson(jsonPeek)
                            ?: throw Util.unexpectedNull("top", "top", jsonPeek)
                        mask = mask and 0x8000.inv()
                    }
                }
            }
            jsonPeek.endObject()
            // Sixteen parameter types in the model's order, then an Int for the mask and the
            // marker; a mismatch with the model makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<CloudBookShelfModel> = this.constructorRefBook
                ?: CloudBookShelfModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRefBook = it }
            // Arguments follow the constructor's order, not the JSON key order; mask and the null
            // marker come last.
            return localConstructor.newInstance(
                bookJson,
                bookName,
                sectionId,
                bookStatus,
                bookUpdate,
                bookChapters,
                lastChapterId,
                lastChapterTitle,
                isGive,
                cover,
                bookScore,
                badgeText,
                badgeColor,
                order,
                orderFile,
                top,
                mask,
                null
            )
        }
    }

    /**
     * Only a label for logging and debugging.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CloudBookModel)"

    /**
     * A null value throws instead of writing JSON null, so callers that need nulls must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CloudBookModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
