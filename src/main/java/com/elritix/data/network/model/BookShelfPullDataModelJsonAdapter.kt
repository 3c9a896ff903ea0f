/*
 * Converts BookShelfPullDataModel to and from JSON with Moshi. fromJson matches keys against a
 * fixed option list and hands each value to a Boolean or list adapter. It clears one mask bit for
 * each field it reads. If both fields were read, it calls the normal constructor; otherwise it
 * calls Kotlin's defaults constructor through reflection, passing the mask so missing fields take
 * their declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookShelfPullDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookShelfPullDataModel>() {
  /**
   * The index order matches the when branches in fromJson: 0 is is_first_pull and 1 is list, while
   * any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_first_pull", "list")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isFirstPull")

  private val listOfAudioBookShelfModelAdapter: JsonAdapter<List<AudioBookShelfModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioBookShelfModel::class.java),
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<BookShelfPullDataModel>? = null

  override fun fromJson(reader: JsonReader): BookShelfPullDataModel {
    var isFirstPull: Boolean? = false
    var data_: List<AudioBookShelfModel>? = null
    // Bit 0 stands for isFirstPull and bit 1 for data; a bit that is still set tells the defaults
    // constructor to use that field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for the flag throws instead of falling back to false.
          isFirstPull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFirstPull",
              "is_first_pull", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          data_ = listOfAudioBookShelfModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "list", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both keys present, -1 has bits 0 and 1 cleared, giving 0xfffffffc and the
    // direct path; with list missing, the mask stays 0xfffffffe and the reflective path supplies
    // the empty-list default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      BookShelfPullDataModel(
          isFirstPull = isFirstPull!!,
          data = data_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BookShelfPullDataModel> = this.constructorRef ?:
          BookShelfPullDataModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          isFirstPull,
          data_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookShelfPullDataModel?) {
    // A null value throws, so callers writing nullable values must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_first_pull")
    booleanAdapter.toJson(writer, value_.isFirstPull)
    writer.name("list")
    listOfAudioBookShelfModelAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BookShelfPullDataModel").append(')') }
}
