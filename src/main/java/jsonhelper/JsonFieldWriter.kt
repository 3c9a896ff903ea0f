package jsonhelper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

object JsonFieldWriter {
    /**
     * Writes one value through its adapter, then the name of the field that follows it.
     */
    @JvmStatic
    fun <T> writeJsonField(value: T, adapter: JsonAdapter<T>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }
}
