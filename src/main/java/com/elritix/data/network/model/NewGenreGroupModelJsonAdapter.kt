/*
 * Reads and writes NewGenreGroupModel for Moshi, passing the item array to a list adapter and the
 * title to a String adapter. fromJson records which of the two keys appeared in a two-bit mask. It
 * then builds the object directly or through the cached defaults constructor found by reflection.
 * toJson writes both keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "unused")
class NewGenreGroupModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewGenreGroupModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("item", "title")

    /**
     * Built from the parameterized type List<NewGenreItemModel>, so Moshi decodes each array
     * element with that class's adapter.
     */
    private val listOfNewGenreItemModelAdapter: JsonAdapter<List<NewGenreItemModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NewGenreItemModel::class.java), emptySet(), "item")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<NewGenreGroupModel>? = null

    override fun fromJson(reader: JsonReader): NewGenreGroupModel? {
        reader.beginObject()
        var item: List<NewGenreItemModel>? = null
        var title: String? = null
        // Bit 0 stands for item and bit 1 for title; a set bit means that key has not been seen
        // yet.
        var mask: Int = -1
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // A null array throws rather than falling back to the empty-list default.
                    item = listOfNewGenreItemModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("item", "item", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits are cleared. For {"title":"Pop"} the mask ends as
        // 0xfffffffe, so the else branch runs and item takes its empty-list default.
        return if (mask == 0xfffffffc.toInt()) {
            // A cast to a generic list cannot be checked at runtime, which is why the warning is
            // suppressed.
            @Suppress("UNCHECKED_CAST")
            NewGenreGroupModel(
                item = item as List<NewGenreItemModel>,
                title = title as String
            )
        } else {
            @Suppress("DEPRECATION")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor =
                    NewGenreGroupModel::class.java.getDeclaredConstructor(List::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // The arguments follow the defaults constructor: item, title, the mask, then null for
            // the marker parameter.
            localConstructor.newInstance(item, title, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewGenreGroupModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("item")
        listOfNewGenreItemModelAdapter.toJson(writer, value_.item)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewGenreGroupModel)"
    }
}
