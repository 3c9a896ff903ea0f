/*
 * Converts NewMessageModel to and from a JSON object with snake_case keys, using Int, String and
 * Long adapters shared across fields and taken from the supplied Moshi instance. fromJson walks
 * the object once. It matches each key against a fixed option list, stores the value and clears
 * one bit in a mask. After the object closes, the mask decides between the plain constructor and a
 * reflective default-argument constructor cached in constructorRef. toJson writes all ten keys in
 * the same order the option list declares them.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class NewMessageModelJsonAdapter(moshi: Moshi) :
    com.squareup.moshi.JsonAdapter<NewMessageModel>() {

  /**
   * Order matters here: selectName returns the position of the matched key in this list, and the
   * when branches in fromJson are numbered by those positions, 0 to 9.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("id", "title", "content", "status_code", "platform", "add_time", "type", "status", "event_id", "group_id")

  private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val longAdapter: com.squareup.moshi.JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "addTime")

  @Volatile
  private var constructorRef: Constructor<NewMessageModel>? = null

  override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("NewMessageModel").append(')')
  }

  /**
   * Returns a model or throws; a JSON null for any key that is present fails through
   * Util.unexpectedNull, and a repeated key overwrites its earlier value.
   */
  override fun fromJson(reader: com.squareup.moshi.JsonReader): NewMessageModel {
      var id: Int? = 0
      var title: String? = null
      var content: String? = null
      var statusCode: String? = null
      var platform: Int? = 0
      var addTime: Long? = 0L
      var type: Int? = 0
      var status: Int? = 0
      var eventId: String? = null
      var groupId: String? = null
      // Starts with every bit set; reading key number n clears bit n, so a bit still set at the
      // end means that key was absent.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
            -1 -> {
              // Keys not in the option list are skipped together with their values, so extra
              // fields in the payload are ignored.
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              id =
                  intAdapter.fromJson(
                      reader)
                      ?: throw Util.unexpectedNull("id", "id", reader)
              mask = mask and 1.inv()
            }
            1 -> {
              title =
                  stringAdapter.fromJson(
                      reader)
                      ?: throw Util.unexpectedNull("title", "title", reader)
              mask = mask and 2.inv()
            }
            2 -> {
              content =
                  stringAdapter.fromJson(
                      reader)
                      ?: throw Util.unexpectedNull("content", "content", reader)
              mask = mask and 4.inv()
            }
            3 -> {
              statusCode =
                  stringAdapter.fromJson(
                      reader
                  )
                      ?: throw Util.unexpectedNull("statusCode", "status_code", reader)
              mask = mask and 8.inv()
            }
            4 -> {
              platform =
                  intAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("platform", "platform", reader)
              mask = mask and 0x10.inv()
            }
            5 -> {
              addTime =
                  longAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("addTime", "add_time", reader)
              mask = mask and 0x20.inv()
            }
            6 -> {
              type =
                  intAdapter.fromJson(
                      reader)
                      ?: throw Util.unexpectedNull("type", "type", reader)
              mask = mask and 0x40.inv()
            }
            7 -> {
              status =
                  intAdapter.fromJson(
                      reader)
                      ?: throw Util.unexpectedNull("status", "status", reader)
              mask = mask and 0x80.inv()
            }
            8 -> {
              eventId =
                  stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "event_id", reader)
              mask = mask and 0x100.inv()
            }
            9 -> {
              groupId =
                  stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "group_id", reader)
              mask = mask and 0x200.inv()
            }

        }
      }
      // For example, if only id and title are present, the mask is -1 with bits 0 and 1 cleared,
      // which is -4; only when all ten keys are present is it -1024, the one value that takes the
      // direct path.
      reader.endObject()
      // Every property was read, so the primary constructor can be called directly.
      if (mask == -1024) {
        return NewMessageModel(
            id = id as Int,
            title = title as String,
            content = content as String,
            statusCode = statusCode as String,
            platform = platform as Int,
            addTime = addTime as Long,
            type = type as Int,
            status = status as Int,
            eventId = eventId as String,
            groupId = groupId as String
        )
      } else {
        // The synthetic constructor takes the ten values plus an Int mask and a marker parameter,
        // and it is looked up by reflection only once.
        @Suppress("UNCHECKED_CAST")
        val constructorRef: Constructor<NewMessageModel> = this.constructorRef
            ?: com.elritix.data.network.model.NewMessageModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
        // Passes the mask so that each parameter whose bit is still set takes its declared Kotlin
        // default instead of the placeholder zero or null held in the local variable.
        return constructorRef.newInstance(
            id,
            title,
            content,
            statusCode,
            platform,
            addTime,
            type,
            status,
            eventId,
            groupId,mask, null
        )
      }
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: NewMessageModel?) {
    // Only non-null models can be written; nullable values need the nullSafe wrapper named in the
    // message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Key names match the option list, so output read back by fromJson fills every field and takes
    // the direct constructor path.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("status_code")
    stringAdapter.toJson(writer, value_.statusCode)
    writer.name("platform")
    intAdapter.toJson(writer, value_.platform)
    writer.name("add_time")
    longAdapter.toJson(writer, value_.addTime)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("event_id")
    stringAdapter.toJson(writer,  value_.eventId)
    writer.name("group_id")
    stringAdapter.toJson(writer, value_.groupId)
    writer.endObject()
  }
}
