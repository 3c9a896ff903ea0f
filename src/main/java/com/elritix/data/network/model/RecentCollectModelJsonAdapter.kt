/*
 * Reads and writes RecentCollectModel as a JSON object with the keys name, title, list and pos_id,
 * where list maps to the data property. fromJson tracks which keys it saw in a bit mask. When all
 * four are present, it calls the primary constructor; otherwise it uses the defaults constructor
 * with that mask.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecentCollectModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecentCollectModel>() {

    /**
     * The index order here must match the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("name", "title", "list", "pos_id")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val listAdapter = moshi.adapter<List<ShelfRecentCollectModel>>(
        Types.newParameterizedType(List::class.java, ShelfRecentCollectModel::class.java),
        emptySet(),
        "data"
    )
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "postId")

    @Volatile
    private var constructorRef: Constructor<RecentCollectModel>? = null

    override fun fromJson(reader: JsonReader): RecentCollectModel {
        var name: String? = null
        var title: String? = null
        var list: List<ShelfRecentCollectModel>? = null
        var postId = 0

        // Bits 0 to 3 stand for name, title, list and pos_id, and each is cleared when its key is
        // read; a duplicate key just overwrites the earlier value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null here throws instead of becoming the emptyList() default.
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "list", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    postId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postId", "pos_id", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so every key was present and the casts hold.
        return if (mask == -16) {
            @Suppress("UNCHECKED_CAST")
            RecentCollectModel(name as String, title as String, list as List<ShelfRecentCollectModel>, postId)
        } else {
            // Example: a payload holding only list leaves the mask at -5, so name, title and
            // postId get "", "" and 0. The first Integer.TYPE is postId and the second is the
            // mask.
            val localConstructor = constructorRef ?: RecentCollectModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Integer.TYPE,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(name, title, list, postId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RecentCollectModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list")
        // The data property goes out under the key list, matching how fromJson reads it.
        listAdapter.toJson(writer, value.data)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.postId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RecentCollectModel)"
    }
}
