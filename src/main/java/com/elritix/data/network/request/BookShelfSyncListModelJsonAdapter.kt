/*
 * Moshi adapter that converts BookShelfSyncListModel to and from a JSON object with the keys
 * is_first_push, hidden, mode, list and section. The Moshi instance supplies a child adapter for
 * each property type once, and those adapters are reused; the int adapter serves both hidden and
 * mode. fromJson stores values in locals and records in a bitmask which keys it saw. It then calls
 * the constructor directly or, if any key was missing, calls through reflection the constructor
 * that fills in defaults. toJson always writes all five keys in a fixed order.
 */
package com.elritix.data.network.request

import shelf.ShelfEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookShelfSyncListModelJsonAdapter(moshi: Moshi): JsonAdapter<BookShelfSyncListModel>() {

    /**
     * The key order here sets the indexes that selectName returns, and the when branches in
     * fromJson depend on those indexes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("is_first_push", "hidden", "mode", "list", "section")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isFirstPush")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "hidden")

    private val listOfBookShelfSyncModelAdapter: JsonAdapter<List<ShelfEntry>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ShelfEntry::class.java),
        emptySet(),
        "list"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "section")

    /**
     * Looked up on the first object that arrives with keys missing. Two threads making that first
     * call at once may each look it up, and either result works the same.
     */
    @Volatile
    private var constructorRef: Constructor<BookShelfSyncListModel>? = null

    override fun fromJson(reader: JsonReader): BookShelfSyncListModel? {
        var isFirstPush: Boolean = false
        var hidden: Int = 0
        var mode: Int = 0
        var list: List<ShelfEntry>? = null
        var section: String? = null

        // All bits start set, and each key that is read clears its own bit, from bit 0 for
        // is_first_push up to bit 4 for section, so a bit still set means a missing key. A
        // repeated key overwrites the earlier value.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for a non-null property throws here instead of being stored.
                    isFirstPush = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isFirstPush",
                        "is_first_push",
                        reader
                    )
                    mask0 = mask0 and -2
                }
                1 -> {
                    hidden = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hidden",
                        "hidden",
                        reader
                    )
                    mask0 = mask0 and -3
                }
                2 -> {
                    mode = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mode",
                        "mode",
                        reader
                    )
                    mask0 = mask0 and -5
                }
                3 -> {
                    list = this.listOfBookShelfSyncModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list",
                        "list",
                        reader
                    )
                    mask0 = mask0 and -9
                }
                4 -> {
                    section = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                -1 -> {
                    // Names that are not in options are dropped together with their values,
                    // including nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, so every key was present, and list is non-null
        // because its bit clears only after a non-null read.
        if (mask0 == -32) {

            return BookShelfSyncListModel(
                isFirstPush = isFirstPush,
                hidden = hidden,
                mode = mode,
                list = list!!,
                section = section
            )
        } else {
            // Example: a body with only mode and list gives mask0 = -1 and -5 and -9 = -13, so
            // bits 0, 1 and 4 tell the constructor to use defaults for isFirstPush, hidden and
            // section. The trailing null fills the marker parameter.
            val localConstructor = constructorRef ?: BookShelfSyncListModel::class.java.getDeclaredConstructor(Boolean::class.java, Int::class.java, Int::class.java, List::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(isFirstPush, hidden, mode, list, section, mask0,  null)
        }

    }

    override fun toJson(writer: JsonWriter, value: BookShelfSyncListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("is_first_push")
        this.booleanAdapter.toJson(writer, value.isFirstPush)
        writer.name("hidden")
        this.intAdapter.toJson(writer, value.hidden)
        writer.name("mode")
        this.intAdapter.toJson(writer, value.mode)
        writer.name("list")
        this.listOfBookShelfSyncModelAdapter.toJson(writer, value.list)
        // A null section goes through the nullable adapter, so the writer's serializeNulls setting
        // decides whether the pair is written.
        writer.name("section")
        this.nullableStringAdapter.toJson(writer, value.section)
        writer.endObject()

    }

    /**
     * A capacity of 44 is exactly the length of the result: 21 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("BookShelfSyncListModel").append(')') }
}
