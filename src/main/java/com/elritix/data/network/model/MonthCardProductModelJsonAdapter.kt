/*
 * Converts MonthCardProductModel to and from a JSON object with the list keys monthlyCardList and
 * cardList. Each list is read through a Moshi adapter built for its parameterized List type, so
 * each element is parsed by the adapter Moshi supplies for its class. fromJson records in a bit
 * mask which keys appeared. If both did, it calls the primary constructor; otherwise it uses the
 * reflected defaults constructor, which puts an empty list in place of a missing key. toJson
 * always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MonthCardProductModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MonthCardProductModel>() {
    private val options: JsonReader.Options = JsonReader.Options
            .of("monthlyCardList", "cardList")

    /**
     * Types.newParameterizedType builds List<MonthlyCardListModel> as a runtime type, so Moshi can
     * resolve an adapter that knows the element class; List::class.java alone would not carry it.
     */
    private val listOfMonthlyCardListModelAdapter: JsonAdapter<List<MonthlyCardListModel>> =
            moshi.adapter<List<MonthlyCardListModel>>(Types
                    .newParameterizedType(List::class.java, MonthlyCardListModel::class.java),
                    emptySet(), "list")

    private val listOfCardListModelAdapter: JsonAdapter<List<CardListModel>> =
            moshi.adapter<List<CardListModel>>(Types
                    .newParameterizedType(List::class.java, CardListModel::class.java),
                    emptySet(), "cardList")

    @Volatile
    private var constructorRef: Constructor<MonthCardProductModel>? = null

    override fun fromJson(reader: JsonReader): MonthCardProductModel {
        reader.beginObject()
        var list: List<MonthlyCardListModel>? = null
        var cardList: List<CardListModel>? = null
        // Bit 1 marks monthlyCardList and bit 2 marks cardList. Reading both clears those bits and
        // leaves -4.
        var mask = -1
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    list = listOfMonthlyCardListModelAdapter.fromJson(reader)
                    // A JSON null list throws an exception here; only an absent key gets the empty
                    // default.
                    if (list == null) {
                        throw Util.unexpectedNull("list",
                                "monthlyCardList", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    cardList = listOfCardListModelAdapter.fromJson(reader)
                    if (cardList == null) {
                        throw Util.unexpectedNull("cardList",
                                "cardList", reader)
                    }
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise the defaults constructor
        return if (mask == -4) {
            // These casts hold because a mask of -4 means both lists were read and checked to be
            // non-null.
            MonthCardProductModel(
                list as List<MonthlyCardListModel>,
                cardList as List<CardListModel>
            )
        } else {
            // Example: input with only cardList leaves mask -1 & ~2 = -3. Bit 1 stays set, so list
            // becomes emptyList() while cardList keeps the parsed value.
            val localConstructor: Constructor<MonthCardProductModel> =
                this.constructorRef ?: MonthCardProductModel::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                list,
                cardList,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MonthCardProductModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("monthlyCardList")
        listOfMonthlyCardListModelAdapter.toJson(writer, value_.list)
        writer.name("cardList")
        listOfCardListModelAdapter.toJson(writer, value_.cardList)
        writer.endObject()
    }

    /**
     * A capacity of 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for
     * ")".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("MonthCardProductModel")
        append(')')
    }
}
