/*
 * Converts between JSON objects with eight snake_case keys and ReserveChapterModel instances.
 * Reading matches each key against a prebuilt options table and parses each value with a shared
 * Long or Int adapter. A bit mask records which fields appeared, and it picks either the primary
 * constructor or a cached defaults constructor. Writing emits all eight keys in one fixed order
 * through the same two adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
* {@code ReserveChapterModelJsonAdapter} — JSON adapter that reads and writes `ReserveChapterModel` objects with Moshi.
*
* Every field is non-nullable: a JSON `null` for any of them throws a [JsonDataException].
* Fields missing from the input keep their default values, which are applied through the
* model's synthetic defaults constructor, looked up reflectively and cached in `constructorRef`.
*/
class ReserveChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReserveChapterModel>() {
  /**
   * Index order here drives fromJson: selectName returns 0 for appy_time up to 7 for
   * user_free_status, matching the when branches and the mask bits 0x01 through 0x80.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appy_time", "chapter_id",
      "end_countdown", "end_time", "is_user_free", "start_countdown", "start_time",
      "user_free_status")

  /**
   * One adapter, obtained once, serves all five Long fields in both directions.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "appyTime")

  /**
   * Shared by the three Int fields: chapter_id, is_user_free and user_free_status.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "chapterId")

  /**
   * Starts null and is filled on the first fromJson call that finds a missing key, and later calls
   * reuse it instead of repeating the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReserveChapterModel>? = null

  public override fun fromJson(reader: JsonReader): ReserveChapterModel {
    // Bit i stands for option i, and a set bit means the field was not read; for example, input
    // with only chapter_id and end_time gives -1 and ~0x02 and ~0x08, that is 0xFFFFFFF5.
    var mask = -1
    // These zeros are placeholders: for any field left unread its mask bit stays set, and the
    // defaults constructor substitutes the model's own default.
    var appyTime: Long? = 0L
    var chapterId: Int? = 0
    var endCountdown: Long? = 0L
    var endTime: Long? = 0L
    var isUserFree: Int? = 0
    var startCountdown: Long? = 0L
    var startTime: Long? = 0L
    var userFreeStatus: Int? = 0

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is accepted, and its later value overwrites the earlier one and clears the
      // same bit again.
      when (reader.selectName(options)) {
        0 -> {
          val value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appyTime",
              "appy_time", reader)

          appyTime = value
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          val value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId",
              "chapter_id", reader)

          chapterId = value
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          val value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endCountdown",
              "end_countdown", reader)

          endCountdown = value
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          val value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
              "end_time", reader)

          endTime = value
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          val value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUserFree",
              "is_user_free", reader)

          isUserFree = value
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          val value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startCountdown",
              "start_countdown", reader)

          startCountdown = value
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          val value = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "start_time", reader)

          startTime = value
          mask = mask and 0x00000040.inv()
        }
        7 -> {
          val value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userFreeStatus",
              "user_free_status", reader)

          userFreeStatus = value
          mask = mask and 0x00000080.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 has only the low eight bits cleared, so equality holds exactly when all eight
    // keys were present; the upper 24 bits are never touched.
    return if (mask == 0xffffff00.toInt()) {
      // Every field was read, call the primary constructor directly.
      ReserveChapterModel(
          appyTime = appyTime as Long,
          chapterId = chapterId as Int,
          endCountdown = endCountdown as Long,
          endTime = endTime as Long,
          isUserFree = isUserFree as Int,
          startCountdown = startCountdown as Long,
          startTime = startTime as Long,
          userFreeStatus =  userFreeStatus as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor so that fields missing from
      // the input take their default values.
      val localConstructor: Constructor<ReserveChapterModel> = this.constructorRef ?:
          ReserveChapterModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
        this.constructorRef = it
      }
      // Arguments are the eight values, then the mask, then a null marker, matching the parameter
      // list looked up above; the casts succeed because no variable is ever assigned null.
      localConstructor.newInstance(
          appyTime as Long,
          chapterId as Int,
          endCountdown as Long,
          endTime as Long,
          isUserFree as Int,
          startCountdown as Long,
          startTime as Long,
          userFreeStatus as Int,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * All eight keys are always written, even those holding default values, and a null model is
   * rejected rather than written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: ReserveChapterModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appy_time")
    longAdapter.toJson(writer, value.appyTime)
    writer.name("chapter_id")
    intAdapter.toJson(writer, value.chapterId)
    writer.name("end_countdown")
    longAdapter.toJson(writer, value.endCountdown)
    writer.name("end_time")
    longAdapter.toJson(writer, value.endTime)
    writer.name("is_user_free")
    intAdapter.toJson(writer, value.isUserFree)
    writer.name("start_countdown")
    longAdapter.toJson(writer, value.startCountdown)
    writer.name("start_time")
    longAdapter.toJson(writer, value.startTime)
    writer.name("user_free_status")
    intAdapter.toJson(writer, value.userFreeStatus)
    writer.endObject()
  }

  /**
   * Fixed text naming the target type; 41 is only the builder's initial capacity.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReserveChapterModel").append(')') }
}
