/*
 * Reads and writes AdConfigItemModel as JSON under its five key names. fromJson accepts keys in
 * any order and records each key it sees by clearing a bit in a mask. When every key appeared it
 * builds the object with the plain constructor; otherwise it uses the default-argument
 * constructor, found by reflection and cached after the first lookup.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AdConfigItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfigItemModel>() {

    /**
     * Index order here fixes the selectName results 0 to 4 handled in fromJson; reordering the
     * names would send values into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "display", "refresh_time", "ad_id", "type")

    /**
     * One adapter per value type: this one serves both id and adId, and intAdapter below serves
     * both display and type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "display")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "refreshTime")

    /**
     * Looked up on first need; concurrent first calls may each look it up, and whichever stores
     * last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<AdConfigItemModel>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(AdConfigItemModel)")
    }

    override fun fromJson(reader: JsonReader): AdConfigItemModel {
        // Each cleared bit marks a property that was read from the JSON.
        var mask = -1
        var idValue: String? = null
        var displayValue = 0
        var refreshTimeValue = 0L
        var adIdValue: String? = null
        // Starts at 0, not the declared default 1; if type is absent its mask bit stays set, so
        // the constructor substitutes 1.
        var typeValue = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value; an explicit JSON null throws
                // instead of falling back to the default.
                0 -> {
                    idValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    displayValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("display", "display", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    refreshTimeValue = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("refreshTime", "refresh_time", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    adIdValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adId", "ad_id", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    typeValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 16.inv()
                }
            }
        }

        reader.endObject()

        // Clearing all five low bits turns -1 into -32 (-1 and not 31), so this branch runs only
        // when every key appeared and both strings were assigned.
        return if (mask == -32) {
            AdConfigItemModel(
                id = idValue as String,
                display = displayValue,
                refreshTime = refreshTimeValue,
                adId = adIdValue as String,
                type = typeValue,
            )
        } else {
            // Some properties are missing: the synthetic constructor applies their defaults.
            val localConstructorRef = constructorRef
                ?: AdConfigItemModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

            // Example: if only type is missing, mask is -16; bit 16 is still set, so type becomes
            // 1 and typeValue is ignored. The trailing null fills the marker parameter.
            localConstructorRef.newInstance(
                idValue,
                displayValue,
                refreshTimeValue,
                adIdValue,
                typeValue,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: AdConfigItemModel?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written under its JSON key in this fixed order, including values equal
        // to their defaults.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("display")
        intAdapter.toJson(writer, value.display)
        writer.name("refresh_time")
        longAdapter.toJson(writer, value.refreshTime)
        writer.name("ad_id")
        stringAdapter.toJson(writer, value.adId)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
