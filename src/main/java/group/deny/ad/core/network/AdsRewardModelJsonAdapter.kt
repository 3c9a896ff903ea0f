/*
 * Moshi adapter for AdsRewardModel that reads "reward" as an Int, skips every other name and
 * writes the field back. A missing reward leaves its mask bit set, so the reflected defaults
 * constructor supplies 0. A present reward lets the adapter call the constructor directly.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdsRewardModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdsRewardModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reward")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "reward")

  @Volatile
  private var constructorRef: Constructor<AdsRewardModel>? = null

  override fun fromJson(reader: JsonReader): AdsRewardModel {
    var reward: Int? = 0
    // Each property read clears its bit; properties whose bit stays set take the constructor default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to 0.
          reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward",
              reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -2 is -1 with bit 0 cleared, meaning reward was read. For example, {"reward": 5}
    // builds AdsRewardModel(5) here, while {} leaves mask0 at -1 and takes the reflective path
    // below.
    if (mask0 == -2) {
      return AdsRewardModel(
          reward = reward ?: 0
      )
    }
    // The signature is (int reward, int mask, marker); it is found on first use and reused from
    // constructorRef afterwards.
    val localConstructor: Constructor<AdsRewardModel> = this.constructorRef
        ?: AdsRewardModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(reward, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: AdsRewardModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reward")
    intAdapter.toJson(writer, value_.reward)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AdsRewardModel)"
}
