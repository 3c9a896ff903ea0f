/*
 * Reads and writes StoreCategoryModel as a JSON object whose four keys are all optional. fromJson
 * records in a bit mask which keys appeared. When all four appear, it calls the primary
 * constructor. Otherwise it calls the defaults constructor, looked up once by reflection and
 * cached, so absent fields take their declared defaults. toJson writes all four keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreCategoryModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreCategoryModel>() {
    /**
     * List position n is the case number in fromJson and the mask bit that key clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "target_class_id",
        "image_url",
        "class_type"
    )
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    
    /**
     * Cached after the first parse that misses a key; concurrent misses may each perform the
     * lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<StoreCategoryModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StoreCategoryModel)"

    override fun fromJson(reader: JsonReader): StoreCategoryModel? {
        var name: String? = null
        var id: String? = null
        var cover: String? = null
        // Zero is only a placeholder; when class_type is absent, the defaults constructor
        // substitutes the declared default, which is also zero.
        var type: Int? = 0
        // Bits 0 to 3 stand for name, target_class_id, image_url and class_type, and all start
        // set.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "target_class_id", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
                        "image_url", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "class_type", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"A","class_type":2} clears bits 0 and 3, giving 0xfffffff6, so the else
        // branch runs and id and cover become empty strings; only all four keys give 0xfffffff0.
        return if (mask == 0xfffffff0.toInt()) {
            StoreCategoryModel(
                name = name as String,
                id = id as String,
                cover = cover as String,
                type = type!!
            )
        } else {
            // The parameter types are the four fields, then the Int mask and the marker type that
            // the defaults constructor takes.
            val localConstructor = this.constructorRef ?:
                StoreCategoryModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and the set mask bits choose defaults
            // over the null or zero placeholders passed.
            localConstructor.newInstance(
                name,
                id,
                cover,
                type,
                mask,
                null
            )
        }
    }

    /**
     * Defaulted fields are written too, so empty strings from missing keys appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: StoreCategoryModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("target_class_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("class_type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
