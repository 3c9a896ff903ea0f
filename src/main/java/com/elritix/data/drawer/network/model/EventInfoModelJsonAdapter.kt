/*
 * Converts EventInfoModel to and from a JSON object. Reading clears one bit of a mask for each
 * known key it finds. It then builds the model with the plain constructor if all four keys came,
 * or else with a reflected defaults constructor that is cached across calls. Writing always emits
 * all four keys in a fixed order.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class EventInfoModelJsonAdapter(moshi: Moshi): JsonAdapter<EventInfoModel>() {
  /**
   * Position in this list is the index selectName returns, and both the when branches and the mask
   * bits (bit n for index n) depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event_id", "event_name",
      "banner_img", "deep_link")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
      "eventId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "eventName")

  /**
   * Shared by every fromJson call; if two threads both find it null, each just repeats the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EventInfoModel>? = null

  override fun fromJson(reader: JsonReader): EventInfoModel {
    var eventId: Int? = 0
    var eventName: String? = null
    var bannerImg: String? = null
    var deepLink: String? = null
    // A bit still set marks a property that was absent and takes its default value
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key that is present but holds JSON null throws here instead of taking the default.
          eventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "event_id", reader)
          // Example: with only event_id and deep_link present, mask goes from -1 to 0xfffffffe to
          // 0xfffffff6. That leaves bits 1 and 2 set, so name and banner get their defaults.
          mask = mask and 0x1.inv()
        }
        1 -> {
          eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName", "event_name", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          bannerImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerImg", "banner_img", reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
          mask = mask and 0x8.inv()
        }
      }
    }

    reader.endObject()
    // Equal only when the four low bits are all cleared, so every local was assigned and the casts
    // hold.
    return if (mask == 0xfffffff0.toInt()) {
        EventInfoModel(
            eventId = eventId as Int,
            eventName = eventName as String,
            bannerImg = bannerImg as String,
            deepLink = deepLink as String
        )
      } else {
        // The synthetic defaults constructor fills in the properties marked in the mask
        val localConstructor: Constructor<EventInfoModel> = this.constructorRef
            ?: EventInfoModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments match the reflected signature: the four values, then the mask naming which to
        // replace, then null for the marker parameter.
        localConstructor.newInstance(
          eventId,
          eventName,
          bannerImg,
          deepLink,
          mask,
           null
        )
      }
  }

  override fun toJson(writer: JsonWriter, value: EventInfoModel?) {
    if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

    writer.beginObject()
    writer.name("event_id")
    intAdapter.toJson(writer, value.eventId)
    writer.name("event_name")
    stringAdapter.toJson(writer, value.eventName)
    writer.name("banner_img")
    stringAdapter.toJson(writer, value.bannerImg)
    writer.name("deep_link")
    stringAdapter.toJson(writer, value.deepLink)
    writer.endObject()
  }

  /**
   * Capacity 36 is exactly the length of the appended text.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(EventInfoModel)")
  }
}
