/*
 * Reads and writes StoreRecommendBannerModel as a JSON object with Moshi. fromJson matches each
 * key against options, decodes the value with the one shared String adapter and clears that
 * property's bit in a mask. After the object ends, the mask picks either the plain constructor or
 * the Kotlin default-argument constructor, which is found by reflection and cached in
 * constructorRef. toJson writes all nine keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreRecommendBannerModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreRecommendBannerModel>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the branch
     * numbers 0 to 8 in fromJson and the bit each branch clears; reordering would map keys to the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "data_type",
        "title",
        "desc",
        "app_link",
        "img",
        "pop_position",
        "event_id",
        "group_id"
    )

    /**
     * A single String adapter serves every property, since all nine are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Filled on the first decode that lacks a key and reused afterwards; if two threads race, both
     * look the constructor up and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<StoreRecommendBannerModel>? = null

    override fun fromJson(reader: JsonReader): StoreRecommendBannerModel {
        var id: String? = null
        var dataType: String? = null
        var title: String? = null
        var desc: String? = null
        var appLink: String? = null
        var img: String? = null
        var popPosition: String? = null
        var eventId: String? = null
        var groupId: String? = null

        // Starts with all bits set, and reading property n clears bit n; an object with only id
        // and title clears bits 0 and 2, leaving 0xfffffffa.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their values, so extra fields
                    // never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default; a
                    // repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    dataType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataType",
                        "data_type",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    appLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appLink",
                        "app_link",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img", "img", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    popPosition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "popPosition",
                        "pop_position",
                        reader
                    )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventId",
                        "event_id",
                        reader
                    )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groupId",
                        "group_id",
                        reader
                    )
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffe00 only when all nine low bits were cleared, meaning every key was
        // present, so each !! below holds.
        return if (mask0 == 0xfffffe00.toInt()) {
            StoreRecommendBannerModel(
                id!!,
                dataType!!,
                title!!,
                desc!!,
                appLink!!,
                img!!,
                popPosition!!,
                eventId!!,
                groupId!!
            )
        } else {
            // Kotlin's default-argument constructor takes the nine values, then the mask, then a
            // marker; the lookup runs once before being stored in constructorRef.
            val localConstructor = constructorRef ?: StoreRecommendBannerModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Set bits in mask0 mark the properties that take their empty-string default, so in
            // the id-and-title example the nulls passed for the other seven are ignored.
            localConstructor.newInstance(
                id,
                dataType,
                title,
                desc,
                appLink,
                img,
                popPosition,
                eventId,
                groupId,
                mask0,
                null
            )
        }
    }

    /**
     * Empty strings are written too, so the output always carries all nine keys in the order of
     * options.
     */
    override fun toJson(writer: JsonWriter, value_: StoreRecommendBannerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("data_type")
        stringAdapter.toJson(writer, value_.dataType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("app_link")
        stringAdapter.toJson(writer, value_.appLink)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("pop_position")
        stringAdapter.toJson(writer, value_.popPosition)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("group_id")
        stringAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }

    /**
     * Labels this adapter in logs and debugging output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(StoreRecommendBannerModel)"
}
