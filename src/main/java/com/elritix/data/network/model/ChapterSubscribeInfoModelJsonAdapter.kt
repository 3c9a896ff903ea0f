/*
 * Converts ChapterSubscribeInfoModel to and from a JSON object with twelve snake_case keys, using
 * Moshi's shared adapters for the Int, String, Boolean and Float values. fromJson walks the object
 * once, matches each key against options, and clears one bit in mask0 for each field it reads. If
 * every key was present it calls the primary constructor directly. Otherwise it calls, by
 * reflection, the constructor that fills in defaults, passing the mask and caching that
 * constructor in constructorRef. toJson always writes all twelve keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class ChapterSubscribeInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChapterSubscribeInfoModel>() {
  /**
   * The position of each name here is the index that selectName returns, which is also the branch
   * number and the bit that the branch clears in mask0, so reordering this list would break all
   * three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chapter_id", "chapter_title",
      "chapter_price", "chapter_content", "read_tips", "cost_type", "is_new_book",
      "original_price", "if_discount_price", "dedicated_premium", "discount", "discount_relief")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isNewBook")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "discount")

  /**
   * Looked up on the first partial object and reused after that; if two threads make the first
   * lookup at once, each stores an equivalent Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ChapterSubscribeInfoModel>? = null

  public override fun fromJson(reader: JsonReader): ChapterSubscribeInfoModel {
    // The zero and false starting values matter because unread fields still go to newInstance, and
    // reflection cannot unbox null into a primitive parameter.
    var id: Int? = 0
    var title: String? = null
    var realPrice: Int? = 0
    var content: String? = null
    var readTips: String? = null
    var type: Int? = 0
    var isNewBook: Boolean? = false
    var originPrice: Int? = 0
    var discountPrice: Int? = 0
    var dedicatedPremium: Int? = 0
    var discount: Float? = 0f
    var discountText: String? = null
    // Starts with all bits set. Each key that is read clears bit n, where n is its index in
    // options, so a bit still set marks a missing key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, and clearing its bit again changes
      // nothing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here with Moshi's unexpected-null JsonDataException. It is
          // not treated as a missing key.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "chapter_id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "chapter_title", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          realPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realPrice",
              "chapter_price", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "chapter_content", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          readTips = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readTips",
              "read_tips", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "cost_type",
              reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          isNewBook = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewBook",
              "is_new_book", reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          originPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originPrice",
              "original_price", reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          discountPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountPrice",
              "if_discount_price", reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          dedicatedPremium = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          discount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
              "discount", reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          discountText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountText",
              "discount_relief", reader)
          mask0 = mask0 and 2048.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Twelve keys clear the low twelve bits, leaving 0xfffff000. If only "discount" is absent, bit
    // 10 (1024) is still set, so the mask does not match and the default-filling path runs.
    return if (mask0 == 0xfffff000.toInt()) {
      ChapterSubscribeInfoModel(
        chapterId = id!!,
        title = title as String,
        chapterPrice = realPrice!!,
        content = content as String,
        readTips = readTips as String,
        costType = type!!,
        isNewBook = isNewBook!!,
        originalPrice = originPrice!!,
        ifDiscountPrice = discountPrice!!,
        dedicatedPremium = dedicatedPremium!!,
        discount = discount!!,
        discountText = discountText as String
      )
    } else {
      // This Kotlin synthetic constructor takes the twelve values, then an Int bitmask, then a
      // marker argument. Any parameter whose bit is set gets its declared default, and the value
      // passed for it is ignored.
      val localConstructor: Constructor<ChapterSubscribeInfoModel> = this.constructorRef ?:
          ChapterSubscribeInfoModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          id,
          title,
          realPrice,
          content,
          readTips,
          type,
          isNewBook,
          originPrice,
          discountPrice,
          dedicatedPremium,
          discount,
          discountText,
          mask0,
          null
      )
    }
  }

  /**
   * A null model is rejected here, so writing a nullable value needs the nullSafe() wrapper that
   * the message names.
   */
  public override fun toJson(writer: JsonWriter, value: ChapterSubscribeInfoModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapter_id")
    intAdapter.toJson(writer, value.chapterId)
    writer.name("chapter_title")
    stringAdapter.toJson(writer, value.title)
    writer.name("chapter_price")
    intAdapter.toJson(writer, value.chapterPrice)
    writer.name("chapter_content")
    stringAdapter.toJson(writer, value.content)
    writer.name("read_tips")
    stringAdapter.toJson(writer, value.readTips)
    writer.name("cost_type")
    intAdapter.toJson(writer, value.costType)
    writer.name("is_new_book")
    booleanAdapter.toJson(writer, value.isNewBook)
    writer.name("original_price")
    intAdapter.toJson(writer, value.originalPrice)
    writer.name("if_discount_price")
    intAdapter.toJson(writer, value.ifDiscountPrice)
    writer.name("dedicated_premium")
    intAdapter.toJson(writer, value.dedicatedPremium)
    writer.name("discount")
    floatAdapter.toJson(writer, value.discount)
    writer.name("discount_relief")
    stringAdapter.toJson(writer, value.discountText)
    writer.endObject()
  }

  /**
   * The capacity of 47 is exactly the length of "GeneratedJsonAdapter(ChapterSubscribeInfoModel)".
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ChapterSubscribeInfoModel").append(')') }
}
