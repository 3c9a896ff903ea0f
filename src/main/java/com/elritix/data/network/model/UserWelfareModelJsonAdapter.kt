/*
 * Converts UserWelfareModel to and from a JSON object with list and total keys, delegating each
 * list element to the element adapter that Moshi resolves. fromJson records the keys it finds in a
 * bitmask and uses the plain constructor when both appear. Otherwise it uses a cached
 * default-argument constructor. toJson always writes both keys, list first.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserWelfareModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserWelfareModel>() {
    @Volatile
    private var constructorRef: Constructor<UserWelfareModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("list", "total")

    /**
     * Moshi resolves the element adapter for UserWelfareDetailModel itself, so each list entry is
     * read and written by that type's adapter.
     */
    private val listOfUserWelfareDetailModelAdapter: JsonAdapter<List<UserWelfareDetailModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            UserWelfareDetailModel::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    override fun fromJson(reader: JsonReader): UserWelfareModel {
        // total starts at 0 because the default-argument constructor's total parameter is a
        // primitive int, and reflection cannot receive null for it. list may stay null because it
        // is an object parameter.
        var total: Int? = 0
        reader.beginObject()
        var list: List<UserWelfareDetailModel>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfUserWelfareDetailModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 turns -1 into -4. If only total is absent, the mask is -3, so
        // total takes its default of 0 and list keeps the parsed value.
        if (mask0 == -4) {
            // Both properties were present.
            return UserWelfareModel(
                    list = list as List<UserWelfareDetailModel>,
                    total = total as Int
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<UserWelfareModel> = this.constructorRef
                    ?: UserWelfareModel::class.java.getDeclaredConstructor(
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Set bits in mask0 select the declared defaults, so a missing list becomes
            // emptyList(); the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    list,
                    total,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserWelfareModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfUserWelfareDetailModelAdapter.toJson(writer, value.list)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    /**
     * Capacity 38 is the 21 prefix characters, plus 16 for the model name, plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString (capacity = 38) {
            append("GeneratedJsonAdapter(").append("UserWelfareModel")
                    .append(')') }
}
