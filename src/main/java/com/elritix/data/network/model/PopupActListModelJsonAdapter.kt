/*
 * Converts between PopupActListModel and a JSON object with a list key and a total key using
 * Moshi. Parsing walks the keys once and hands each value to the adapter for a List of
 * PopupActModel or for Int. It clears one bit per key found. The resulting mask chooses between
 * the primary constructor and a reflective default-argument constructor that is cached after its
 * first lookup.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopupActListModelJsonAdapter(moshi: Moshi) : JsonAdapter<PopupActListModel>() {
	/**
	 * The order here sets the indices selectName returns and the mask bits: list is index 0 and
	 * mask value 1, total is index 1 and mask value 2.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("list", "total")
	
	private val listOfPopupActModelAdapter: JsonAdapter<List<PopupActModel>> =
		moshi.adapter(Types.newParameterizedType(List::class.java, PopupActModel::class.java),
		emptySet(), "list")
	
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")
	
	@Volatile
	private var constructorRef: Constructor<PopupActListModel>? = null
	
	override fun fromJson(reader: JsonReader): PopupActListModel {
		var list: List<PopupActModel>? = null
		var total: Int? = 0
		// Each cleared bit marks a property that was read; set bits take the default value
		var mask0 = -1
		
		var result: PopupActListModel
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				
				0 -> {
					list = listOfPopupActModelAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("list", "list", reader)
					mask0 = mask0 and 1.inv()
				}
				
				1 -> {
					total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
					"total", reader)
					mask0 = mask0 and 2.inv()
				}
			}
		}
		reader.endObject()
		// Starting from -1 and clearing the values 1 and 2 gives -4. That means both keys were
		// read and their locals are non-null, so the primary constructor runs without reflection.
		return if (mask0 == -4) {
			result = PopupActListModel(list!!, total!!)
			result
		} else {
			val localConstructor: Constructor<PopupActListModel> = this.constructorRef ?:
			PopupActListModel::class.java.getDeclaredConstructor(List::class.java,
			Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
			Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// When a key is missing, its bit stays set and tells the synthetic constructor to use
			// that parameter's default; the final null fills the marker slot.
			localConstructor.newInstance(list, total, mask0, null)
		}
	}
	
	override fun toJson(writer: JsonWriter, value: PopupActListModel?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		
		writer.beginObject()
		writer.name("list")
		listOfPopupActModelAdapter.toJson(writer, value.list)
		
		writer.name("total")
		intAdapter.toJson(writer, value.total)
		writer.endObject()
	}
	
	override fun toString(): String {
		return "GeneratedJsonAdapter(PopupActListModel)"
	}
}
