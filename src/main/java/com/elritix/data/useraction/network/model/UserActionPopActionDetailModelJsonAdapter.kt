/*
 * Converts UserActionPopActionDetailModel to and from a JSON object with Moshi. fromJson reads
 * keys in any order, matches each against options by position, reads its value through a per-type
 * adapter and clears that position's bit in mask0. When every key has arrived it calls the
 * constructor directly; otherwise it calls the Kotlin default-argument constructor, found by
 * reflection once and cached in constructorRef, so missing keys take the model's defaults. The key
 * list, the when branches, the mask bits and the constructor parameter list all share one order.
 */
package com.elritix.data.useraction.network.model

import com.elritix.data.network.model.BookModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserActionPopActionDetailModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserActionPopActionDetailModel>() {
  /**
   * A key's index in this table is both its branch number in fromJson and its bit in mask0, so
   * inserting or reordering a name shifts all of these together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "desc", "action",
      "action_name", "start_time", "end_time", "update_time", "image", "popup_weight", "isLoop",
      "loop_time", "show_type", "cancel_rect", "confirm_rect", "books", "pop_position",
      "action_condition", "action_condition_num", "event_id", "group_id")

  /**
   * One adapter per value type is shared by every property of that type; the property name passed
   * last is just the first one that uses it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "startTime")

  /**
   * Reads and writes a JSON array of numbers; its length is not checked here, so an array without
   * four values passes through as it is.
   */
  private val floatArrayAdapter: JsonAdapter<FloatArray> =
      moshi.adapter(FloatArray::class.java, emptySet(), "cancelRectF")

  /**
   * A parameterized List<BookModel> type makes Moshi build a list adapter that hands each element
   * to the BookModel adapter.
   */
  private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(),
      "books")

  @Volatile
  private var constructorRef: Constructor<UserActionPopActionDetailModel>? = null

  /**
   * A JSON null for any present key throws through Util.unexpectedNull, while an absent key keeps
   * its placeholder and takes the model's default. A repeated key lets the later value win and
   * clears the same bit again.
   */
  override fun fromJson(reader: JsonReader): UserActionPopActionDetailModel {
    // Numeric placeholders start at 0, not null, because newInstance unboxes them into primitive
    // parameters, and a null there would throw even when the mask tells the constructor to ignore
    // that value.
    var id: Int? = 0
    var title: String? = null
    var desc: String? = null
    var action: String? = null
    var actionName: String? = null
    var startTime: Long? = 0
    var endTime: Long? = 0
    var updateTime: Long? = 0
    var image: String? = null
    var popupWeight: Int? = 0
    var isLoop: Int? = 0
    var loopTime: Int? = 0
    var showType: Int? = 0
    var cancelRectF: FloatArray? = null
    var confirmRectF: FloatArray? = null
    var books: List<BookModel>? = null
    var popPosition: String? = null
    var actionCondition: String? = null
    var actionConditionNum: String? = null
    var eventId: String? = null
    var groupId: String? = null
    // -1 has every bit set, meaning use the default for every property; reading key n clears bit
    // n. Example: a payload with only id and title leaves 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a key not listed.
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // (1 shl 0).inv() is all ones except bit 0, so the and clears only this property's bit.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          actionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionName",
              "action_name", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "start_time", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "end_time",
              reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
              "update_time", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
              reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          popupWeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popupWeight",
              "popup_weight", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          isLoop = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoop", "isLoop",
              reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          loopTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loopTime",
              "loop_time", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          showType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showType",
              "show_type", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          cancelRectF = floatArrayAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("cancelRectF", "cancel_rect", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          confirmRectF = floatArrayAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("confirmRectF", "confirm_rect", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          books = listOfBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books",
              "books", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          popPosition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popPosition",
              "pop_position", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          actionCondition = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("actionCondition", "action_condition", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          actionConditionNum = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("actionConditionNum", "action_condition_num", reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
              "event_id", reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
              "group_id", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so reading
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All 21 properties were present, so no defaults are needed.
    if (mask0 == 0xffe00000.toInt()) {
      // Clearing bits 0 to 20 of -1 leaves 0xffe00000, so in this branch every placeholder holds a
      // value that was read and checked for null, and each !! and cast succeeds.
      return UserActionPopActionDetailModel(
        id!!,
        title as String,
        desc as String,
        action as String,
        actionName as String,
        startTime!!,
        endTime!!,
        updateTime!!,
        image as String,
        popupWeight!!,
        isLoop!!,
        loopTime!!,
        showType!!,
        cancelRectF as FloatArray,
        confirmRectF as FloatArray,
        books as List<BookModel>,
        popPosition as String,
        actionCondition as String,
        actionConditionNum as String,
        eventId as String,
        groupId as String
      )
    } else {
      // The parameter list is the 21 property types in declaration order, then the Int mask and
      // the marker type. Changing the model's properties without matching this list makes
      // getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor: Constructor<UserActionPopActionDetailModel> =
          this.constructorRef ?: UserActionPopActionDetailModel::class.java.getDeclaredConstructor(
          Int::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          Long::class.java, 
          Long::class.java, 
          Long::class.java, 
          String::class.java, 
          Int::class.java, 
          Int::class.java, 
          Int::class.java, 
          Int::class.java, 
          FloatArray::class.java, 
          FloatArray::class.java, 
          List::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          Int::class.javaPrimitiveType, 
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also {
        // Later calls reuse the stored constructor and skip the reflective lookup.
        this.constructorRef = it
      }
      // Every bit still set in mask0 makes the constructor use that parameter's default; the final
      // null fills the marker parameter. Example: with only id and title read, all other
      // properties get defaults such as "" or an empty list.
      return localConstructor.newInstance(
      id,
      title,
      desc,
      action,
      actionName,
      startTime,
      endTime,
      updateTime,
      image,
      popupWeight,
      isLoop,
      loopTime,
      showType,
      cancelRectF,
      confirmRectF,
      books,
      popPosition,
      actionCondition,
      actionConditionNum,
      eventId,
      groupId,
      
          mask0,
      null)
    }
  }

  /**
   * Writes all 21 keys every time, defaults included, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value: UserActionPopActionDetailModel?) {
    // A null model is rejected; a caller that needs to write JSON null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("action_name")
    stringAdapter.toJson(writer, value.actionName)
    writer.name("start_time")
    longAdapter.toJson(writer, value.startTime)
    writer.name("end_time")
    longAdapter.toJson(writer, value.endTime)
    writer.name("update_time")
    longAdapter.toJson(writer, value.updateTime)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("popup_weight")
    intAdapter.toJson(writer, value.popupWeight)
    writer.name("isLoop")
    intAdapter.toJson(writer, value.isLoop)
    writer.name("loop_time")
    intAdapter.toJson(writer, value.loopTime)
    writer.name("show_type")
    intAdapter.toJson(writer, value.showType)
    writer.name("cancel_rect")
    floatArrayAdapter.toJson(writer, value.cancelRectF)
    writer.name("confirm_rect")
    floatArrayAdapter.toJson(writer, value.confirmRectF)
    writer.name("books")
    listOfBookModelAdapter.toJson(writer, value.books)
    writer.name("pop_position")
    stringAdapter.toJson(writer, value.popPosition)
    writer.name("action_condition")
    stringAdapter.toJson(writer, value.actionCondition)
    writer.name("action_condition_num")
    stringAdapter.toJson(writer, value.actionConditionNum)
    writer.name("event_id")
    stringAdapter.toJson(writer, value.eventId)
    writer.name("group_id")
    stringAdapter.toJson(writer, value.groupId)
    writer.endObject()
  }

  /**
   * Capacity 52 is the exact length of the result: 21 characters of prefix, 30 of model name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("UserActionPopActionDetailModel").append(')')
    }
}
