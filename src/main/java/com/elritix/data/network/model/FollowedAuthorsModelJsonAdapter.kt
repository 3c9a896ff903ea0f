/*
 * Converts FollowedAuthorsModel to and from a JSON object with one "list" key, passing the array
 * to a List<AuthorModel> adapter obtained from Moshi. fromJson scans the object and records in a
 * bit mask whether "list" was read. It then calls either the primary constructor or a cached
 * reflective constructor that applies Kotlin defaults, so a missing key falls back to the class
 * default. toJson writes that single key back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class FollowedAuthorsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FollowedAuthorsModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")
  private val listOfAuthorModelAdapter: JsonAdapter<List<AuthorModel>> =
      moshi.adapter<List<AuthorModel>>(Types.newParameterizedType(List::class.java, AuthorModel::class.java),
      emptySet(), "list")
  override fun toString(): kotlin.String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FollowedAuthorsModel").append(')') }

  @Volatile
  private var constructorRef: Constructor<FollowedAuthorsModel>? = null

  override fun fromJson(reader: JsonReader): FollowedAuthorsModel {
    var result: FollowedAuthorsModel? = null
    // Every bit starts set, and a set bit 0 means "list" has not been read, so its default value
    // must apply.
    var mask0 = -1
    var list0: List<AuthorModel>? = null
    reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              // An explicit JSON null fails here instead of falling back to the empty default.
              list0 = listOfAuthorModelAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("list", "list", reader)
              mask0 = mask0 and (1.inv())
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
    reader.endObject()
    // {"list":[]} clears bit 0, giving 0xfffffffe, so every parameter was read and the plain
    // constructor is enough; {} leaves -1 and takes the defaults path.
    if (mask0 == 0xfffffffe.toInt()) {
      result = FollowedAuthorsModel(
          list = list0!!
      )
    } else {
      // Kotlin's defaults constructor fills each parameter whose mask bit is set, here list =
      // emptyList(); the reflective lookup happens once and is then reused.
      val localConstructor: Constructor<FollowedAuthorsModel> = constructorRef ?:
          FollowedAuthorsModel::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      result = localConstructor.newInstance(
          list0,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: FollowedAuthorsModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " + "nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfAuthorModelAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
