/*
 * Reads and writes RankingTabListModel as a JSON object whose only recognised key, list, goes
 * through a Moshi adapter for List<RankingTabModel>. fromJson keeps a one-bit mask of whether list
 * was seen. It builds the model directly if so, and otherwise through the cached default-argument
 * constructor so the empty-list default applies.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankingTabListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RankingTabListModel>() {
    private val options = JsonReader.Options.of("list")
    /**
     * Types.newParameterizedType keeps the element type, so each entry is parsed by the adapter
     * Moshi resolves for RankingTabModel.
     */
    private val listOfRankingTabModelAdapter: JsonAdapter<List<RankingTabModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RankingTabModel::class.java),
            emptySet(),
            "list"
        )
    @Volatile
    private var constructorRef: Constructor<RankingTabListModel>? = null
    override fun fromJson(reader: JsonReader): RankingTabListModel {
        var list: List<RankingTabModel>? = null
        // Bit 0 stays set only if the list key is absent.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfRankingTabModelAdapter.fromJson(reader)
                    // An explicit null list fails instead of becoming empty.
                    if (list == null) {
                        val _exception = Util.unexpectedNull("list", "list", reader)
                        throw _exception
                    }
                    mask = mask and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning list was read. A body like {} leaves mask
        // at -1 and takes the reflective branch.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            RankingTabListModel(
                list = list as List<RankingTabModel>
            )
        } else {
            val localConstructor: Constructor<RankingTabListModel> =
                this.constructorRef ?: RankingTabListModel::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Here list is still null and bit 0 is set, so the constructor substitutes the
            // emptyList() default.
            localConstructor.newInstance(
                list,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RankingTabListModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("list")
        listOfRankingTabModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * 41 is exactly the length of GeneratedJsonAdapter(RankingTabListModel).
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("RankingTabListModel")
                .append(')')
        }
}
