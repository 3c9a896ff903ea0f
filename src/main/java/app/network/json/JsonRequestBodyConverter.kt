/*
 * Turns a request-body value into JSON through the Moshi adapter and wraps the bytes as an OkHttp
 * RequestBody typed application/json UTF-8. Retrofit uses this converter for body parameters.
 */
package app.network.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

/**
 * Serializes a request body value to JSON with a Moshi [JsonAdapter].
 */
class JsonRequestBodyConverter<T : Any>(
    @JvmField val adapter: JsonAdapter<T>,
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        adapter.toJson(JsonWriter.of(buffer), value)
        // readByteString empties the buffer into an immutable ByteString, so the body keeps its
        // own bytes and can be written more than once.
        return buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
    }

    companion object {
        @JvmField
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
