/*
 * Reads and writes BookRewardModel as JSON through Moshi, pairing each snake_case key with one of
 * nine properties. fromJson walks the object once, gathers values into locals and clears one mask
 * bit per key seen. It then builds the model with the primary constructor when all keys appeared,
 * or with Kotlin's default-filling constructor otherwise. toJson emits all nine keys in
 * declaration order. Three shared delegate adapters cover the Int, Long and String properties, and
 * the reflective constructor is cached after first use.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BookRewardModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BookRewardModel>() {
  /**
   * Index positions must match the when branches in fromJson, running from user_id at 0 to
   * user_vip_type at 8.
   */
  private val options: JsonReader.Options =
          JsonReader.Options.of("user_id", "num", "cost_time", "avatar_url", "prize_desc", "name",
          "ranking", "user_vip_level", "user_vip_type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
          "userID")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
          "costTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "avatarUrl")

  /**
   * Stays null until a JSON object lacking some key is read; volatile so that a constructor cached
   * by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<BookRewardModel>? = null

  override fun fromJson(reader: JsonReader): BookRewardModel {
    var mask0 = -1
    // Numeric locals start at zero and strings at null; either way, a value whose mask bit stays
    // set is replaced by the class default.
    var userID: Int? = 0
    var num: Int? = 0
    var costTime: Long? = 0L
    var avatarUrl: String? = null
    var prizeDesc: String? = null
    var name: String? = null
    var ranking: Int? = 0
    var userVipLevel: Int? = 0
    var userVipType: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key with a JSON null throws JsonDataException naming both the property and
          // the key, instead of using the default.
          userID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userID",
                  "user_id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num",
                  reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          costTime = longAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("costTime",
          "cost_time", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          avatarUrl = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("avatarUrl",
          "avatar_url", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          prizeDesc = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("prizeDesc",
          "prize_desc", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                  "name", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          ranking = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ranking",
                  "ranking", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          userVipLevel = intAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("userVipLevel",
          "user_vip_level", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          userVipType = intAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("userVipType",
          "user_vip_type", reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 means the low nine bits, one per property, were all cleared, so every value is
    // present and the !! checks cannot fail.
    return if (mask0 == 0xfffffe00.toInt()) {
      BookRewardModel(
          userID = userID!!,
          num = num!!,
          costTime = costTime!!,
          avatarUrl = avatarUrl!!,
          prizeDesc = prizeDesc!!,
          name = name!!,
          ranking = ranking!!,
          userVipLevel = userVipLevel!!,
          userVipType = userVipType!!
      )
    } else {
      // Parameter types follow the nine properties, then the Int mask and the marker;
      // Int::class.java and Long::class.java resolve to primitive int and long. Example: a body
      // with only user_id and name gives mask0 = 0xffffffde, so those two values come from the
      // JSON and the other seven take defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BookRewardModel> = constructorRef ?:
      BookRewardModel::class.java.getDeclaredConstructor( Int::class.java,
              Int::class.java, Long::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.java, Int::class.java, Int::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      localConstructor.newInstance(
          userID,
          num,
          costTime,
          avatarUrl,
          prizeDesc,
          name,
          ranking,
          userVipLevel,
          userVipType,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes all nine keys, defaults included; passing null throws, so nullable values need
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: BookRewardModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    intAdapter.toJson(writer, value.userID)
    writer.name("num")
    intAdapter.toJson(writer, value.num)
    writer.name("cost_time")
    longAdapter.toJson(writer, value.costTime)
    writer.name("avatar_url")
    stringAdapter.toJson(writer, value.avatarUrl)
    writer.name("prize_desc")
    stringAdapter.toJson(writer, value.prizeDesc)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("ranking")
    intAdapter.toJson(writer, value.ranking)
    writer.name("user_vip_level")
    intAdapter.toJson(writer, value.userVipLevel)
    writer.name("user_vip_type")
    intAdapter.toJson(writer, value.userVipType)
    writer.endObject()
  }

  /**
   * 37 is the exact length of the built text.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BookRewardModel").append(')')
    }
}
