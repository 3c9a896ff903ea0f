/*
 * Converts RankingBookListModel to and from a JSON object with the keys list and rank_type_title,
 * using a List of RankBookModel adapter and a String adapter. fromJson clears one mask bit for
 * each key it finds. When both keys were seen it calls the constructor directly; otherwise a
 * cached reflective constructor puts in the declared defaults, an empty list or an empty string.
 * toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RankingBookListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RankingBookListModel>() {
    @Volatile
    private var constructorRef: Constructor<RankingBookListModel>? = null

    /**
     * The branch numbers below follow this order: 0 for list and 1 for rank_type_title.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("list", "rank_type_title")

    private val listOfRankBookModelAdapter: JsonAdapter<List<RankBookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RankBookModel::class.java),
        emptySet(), "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "rankTypeTitle")

    override fun toString(): String = "GeneratedJsonAdapter(RankingBookListModel)"
    
    override fun fromJson(reader: JsonReader): RankingBookListModel {
        reader.beginObject()
        var list: List<RankBookModel>? = null
        var rankTypeTitle: String? = null
        // One bit per property; a bit still set means the default value is used
        var mask = -1
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> {
                    list = listOfRankBookModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and (1.inv())
                }
                
                1 -> {
                    rankTypeTitle = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rankTypeTitle", "rank_type_title", reader)
                    mask = mask and (2.inv())
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared; if only rank_type_title arrived the mask is -3, bit
        // 0 stays set and the list comes out as emptyList().
        return if (mask == -4) {
            RankingBookListModel(list as List<RankBookModel>
                        ,
                        rankTypeTitle as String)
        } else {
            val constructorRef = this.constructorRef ?: RankingBookListModel::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // list may still be null here, but its set mask bit makes the constructor ignore it
            // and use the default.
            constructorRef.newInstance(list
            , rankTypeTitle, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RankingBookListModel?) {
        // Wrapping the adapter with nullSafe() writes a JSON null instead of throwing.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfRankBookModelAdapter.toJson(writer, value_.list)

        writer.name("rank_type_title")
        stringAdapter.toJson(writer,
            value_.rankTypeTitle)
        writer.endObject()
    }
}
