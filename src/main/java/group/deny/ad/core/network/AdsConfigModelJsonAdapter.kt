/*
 * Reads and writes AdsConfigModel JSON with Moshi, mapping update_time and ads to the model's two
 * fields. fromJson clears one mask bit for each key it sees. With both keys present it calls the
 * primary constructor. Otherwise it calls the Kotlin defaults constructor through reflection, so
 * absent keys take the declared defaults of 0 and an empty list. The ads value is parsed by a
 * List<AdConfigItemModel> adapter built from the Moshi instance.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * group.deny.ad.core.network
 * |_ AdsConfigModelJsonAdapter
 * ```
 */
class AdsConfigModelJsonAdapter(moshi:Moshi):JsonAdapter<AdsConfigModel>(){
    /**
     * Caches the reflective constructor after the first partial parse so later calls reuse it.
     */
    @Volatile private var constructorRef:Constructor<AdsConfigModel>? = null
    private val options: JsonReader.Options = JsonReader.Options.of(
        "update_time",
        "ads"
    )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "updateTime")
    private val listOfAdConfigItemModelAdapter: JsonAdapter<List<AdConfigItemModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AdConfigItemModel::class.java), emptySet(), "ads")

    override fun fromJson(reader: JsonReader): AdsConfigModel {
        var updateTime:Long = 0
        var ads:List<AdConfigItemModel>? = null
        // Bit 0 tracks update_time and bit 1 tracks ads; a bit that stays set means that key was
        // absent.
        var mask:Int = -1
        reader.beginObject()
        while (reader.hasNext()){
            when(reader.selectName(options)){
                0 -> {
                    updateTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
                        "update_time", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    ads = this.listOfAdConfigItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads",
                        "ads", reader)
                    mask = mask and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both low bits are cleared here: -1 with bits 0 and 1 removed is 0xFFFFFFFC.
        if (mask == 0xFFFFFFFC.toInt()) {
            return AdsConfigModel(
                updateTime = updateTime,
                ads = ads as List<AdConfigItemModel>
            )
        }
        val localConstructor: Constructor<AdsConfigModel> = constructorRef
            ?: AdsConfigModel::class.java.getDeclaredConstructor(
                Long::class.java,
                List::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // For example, JSON with only ads leaves the mask at 0xFFFFFFFD, so the placeholder 0 for
        // updateTime is replaced by the default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(updateTime, ads, mask, null)
    }

    /**
     * A null value throws; wrap this adapter in nullSafe to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AdsConfigModel?) {
        if (null == value) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("update_time")
        this.longAdapter.toJson(writer, value.updateTime)
        writer.name("ads")
        this.listOfAdConfigItemModelAdapter.toJson(writer, value.ads)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdsConfigModel)"
}
