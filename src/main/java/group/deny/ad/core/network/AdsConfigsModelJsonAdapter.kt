/*
 * Converts AdsConfigsModel to and from JSON with Moshi, mapping "update_time" to updateTime and
 * "list" to ads. fromJson reads the names in any order, skips unknown ones, and records which
 * properties appeared in a bitmask. If both appeared it calls the constructor directly; otherwise
 * it passes the mask to a reflected defaults constructor, which is looked up once and cached.
 * toJson always writes both fields.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdsConfigsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdsConfigsModel>() {
  /**
   * The order of names here sets the selectName indices, so update_time is 0 and list is 1,
   * matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("update_time", "list")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "updateTime")

  private val mutableMapOfStringAdConfigModelAdapter:
      JsonAdapter<MutableMap<String, AdConfigModel>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      AdConfigModel::class.java), emptySet(), "ads")

  @Volatile
  private var constructorRef: Constructor<AdsConfigsModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AdsConfigsModel)"

  override fun fromJson(reader: JsonReader): AdsConfigsModel {
    var updateTime: Long = 0L
    var list: MutableMap<String, AdConfigModel>? = null
    // Each property read clears its bit; properties whose bit stays set take the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here is an error rather than a fallback to the default; unexpectedNull
          // names both the Kotlin property and the JSON name.
          updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
              "update_time", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          list = mutableMapOfStringAdConfigModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ads", "list", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -4 means both bits were cleared (-1 and ~1 and ~2). If only update_time was read,
    // mask0 is -2, and the set bit 1 tells the defaults constructor to use the default for ads.
    if (mask0 == -4) {
      return AdsConfigsModel(
          updateTime = updateTime,
          ads = list as MutableMap<String, AdConfigModel>
      )
    }
    // The defaults constructor takes (long, map, int mask, marker). It is cached in the volatile
    // field, so the reflection lookup happens only once per adapter in the usual case.
    val localConstructor: Constructor<AdsConfigsModel> = this.constructorRef
        ?: AdsConfigsModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(updateTime, list, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: AdsConfigsModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("update_time")
    longAdapter.toJson(writer, value_.updateTime)
    writer.name("list")
    // ads is copied into a MutableMap because the map adapter was built for that type.
    mutableMapOfStringAdConfigModelAdapter.toJson(writer, value_.ads.toMutableMap())
    writer.endObject()
  }
}
