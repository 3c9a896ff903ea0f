// Stand-in for Crashlytics' report JSON reader (CrashlyticsReportJsonTransform and its ObjectParser),
// which firebase-crashlytics keeps package-private; HomeCallbacks is one of its parsers. readValue
// reads the next JSON value as a String, Double, Boolean, null, List or Map.
package json

import android.util.JsonReader
import android.util.JsonToken

object JsonParsers {
    fun interface Parser<T> {
        fun parse(reader: JsonReader): T
    }

    @JvmStatic
    fun readValue(reader: JsonReader): Any = read(reader) ?: Unit

    private fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            reader.beginArray()
            while (reader.hasNext()) list.add(read(reader))
            reader.endArray()
            list
        }
        JsonToken.BEGIN_OBJECT -> {
            val map = LinkedHashMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) map[reader.nextName()] = read(reader)
            reader.endObject()
            map
        }
        JsonToken.NUMBER -> reader.nextDouble()
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> { reader.nextNull(); null }
        else -> reader.nextString()
    }
}
