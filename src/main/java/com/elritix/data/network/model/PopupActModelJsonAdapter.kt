/*
 * Reads and writes PopupActModel as a JSON object with Moshi, using one shared adapter per value
 * type (Int, String, Long, FloatArray) for the eleven keys. fromJson matches each key by index
 * against options, stores the decoded value in a local and clears that key's bit in a mask.
 * Unknown keys are skipped, and explicit nulls raise an error. Once the object closes, the mask
 * decides whether the primary constructor takes every value or a cached reflective constructor
 * fills defaults for absent keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopupActModelJsonAdapter(moshi: Moshi) : JsonAdapter<PopupActModel>() {
	/**
	 * A key's position in this list is the index selectName returns and the bit it clears in
	 * mask0: key n clears bit n, so confirm_rect at index 10 clears 1024.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "desc", "image",
		"url", "start_time", "end_time", "pop_position", "icon", "cancel_rect", "confirm_rect")
	
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
	
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
	emptySet(), "title")
	
	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
	emptySet(), "startTime")
	
	private val floatArrayAdapter: JsonAdapter<FloatArray> =
			moshi.adapter(FloatArray::class.java, emptySet(), "cancelRectF")
	
	/**
	 * This is filled on the first parse that lacks a key and reused afterwards; a race between
	 * threads only repeats the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<PopupActModel>? = null
	
	override fun fromJson(reader: JsonReader): PopupActModel {
		// These starting values matter only when a key is absent, and then the mask makes the
		// constructor use the class defaults instead.
		var id: Int? = 0
		var title: String? = null
		var desc: String? = null
		var image: String? = null
		var url: String? = null
		var startTime: Long? = 0L
		var endTime: Long? = 0L
		var popPosition: Int? = 0
		var icon: String? = null
		var cancelRectF: FloatArray? = null
		var confirmRectF: FloatArray? = null
		// Each cleared bit marks a property that was read; set bits take the default value
		var mask0 = -1
		
		var result: PopupActModel
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				
				0 -> {
					// A JSON null throws instead of counting as absent, so only a real value
					// clears the bit.
					id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
					reader)
					mask0 = mask0 and 1.inv()
				}
				
				1 -> {
					title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
					"title", reader)
					mask0 = mask0 and 2.inv()
				}
				
				2 -> {
					desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
					"desc", reader)
					mask0 = mask0 and 4.inv()
				}
				
				3 -> {
					image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
					"image", reader)
					mask0 = mask0 and 8.inv()
				}
				
				4 -> {
					url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
					"url", reader)
					mask0 = mask0 and 16.inv()
				}
				
				5 -> {
					startTime = longAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("startTime", "start_time", reader)
					mask0 = mask0 and 32.inv()
				}
				
				6 -> {
					endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
					"end_time", reader)
					mask0 = mask0 and 64.inv()
				}
				
				7 -> {
					popPosition = intAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("popPosition", "pop_position", reader)
					mask0 = mask0 and 128.inv()
				}
				
				8 -> {
					icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
					"icon", reader)
					mask0 = mask0 and 256.inv()
				}
				
				9 -> {
					cancelRectF = floatArrayAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("cancelRectF", "cancel_rect", reader)
					mask0 = mask0 and 512.inv()
				}
				
				10 -> {
					confirmRectF = floatArrayAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("confirmRectF", "confirm_rect", reader)
					mask0 = mask0 and 1024.inv()
				}
			}
		}
		reader.endObject()
		// Clearing all eleven bits leaves -1 minus 2047, which is -2048. For example, a payload
		// without icon keeps bit 8 set, giving -1792, and takes the reflective path.
		return if (mask0 == -2048) {
			result = PopupActModel(
					id!!,
					title!!,
					desc!!,
					image!!,
					url!!,
					startTime!!,
					endTime!!,
					popPosition!!,
					icon!!,
					cancelRectF!!,
					confirmRectF!!
			)
			result
		} else {
			// The parameter list mirrors the eleven JSON-backed properties plus displayTime,
			// followed by the int mask and the marker type that the Kotlin default-argument
			// constructor takes.
			val localConstructor: Constructor<PopupActModel> = this.constructorRef ?:
			PopupActModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
					String::class.java,
					String::class.java,
					String::class.java,
					String::class.java,
					Long::class.javaPrimitiveType,
					Long::class.javaPrimitiveType,
					Int::class.javaPrimitiveType,
					String::class.java,
					FloatArray::class.java,
					FloatArray::class.java,
					Long::class.javaPrimitiveType,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// displayTime receives 0L here, but its bit 11 is never cleared, so the constructor
			// substitutes its declared default.
			localConstructor.newInstance(id,
					title,
					desc,
					image,
					url,
					startTime,
					endTime,
					popPosition,
					icon,
					cancelRectF,
					confirmRectF,
					0L,
					mask0,
					null)
		}
	}
	
	/**
	 * Null is rejected rather than written as JSON null; callers that need null output wrap the
	 * adapter with nullSafe().
	 */
	override fun toJson(writer: JsonWriter, value: PopupActModel?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		
		// All eleven keys are written in the same order as options, and displayTime is left out.
		writer.beginObject()
		writer.name("id")
		intAdapter.toJson(writer, value.id)
		writer.name("title")
		stringAdapter.toJson(writer, value.title)
		writer.name("desc")
		stringAdapter.toJson(writer, value.desc)
		
		writer.name("image")
		stringAdapter.toJson(writer, value.image)
		writer.name("url")
		stringAdapter.toJson(writer, value.url)
		
		writer.name("start_time")
		longAdapter.toJson(writer, value.startTime)
		writer.name("end_time")
		longAdapter.toJson(writer, value.endTime)
		writer.name("pop_position")
		intAdapter.toJson(writer, value.popPosition)
		writer.name("icon")
		stringAdapter.toJson(writer, value.icon)
		writer.name("cancel_rect")
		floatArrayAdapter.toJson(writer, value.cancelRectF)
		
		writer.name("confirm_rect")
		floatArrayAdapter.toJson(writer, value.confirmRectF)
		
		writer.endObject()
	}
	
	override fun toString(): String {
		return "GeneratedJsonAdapter(PopupActModel)"
	}
}
