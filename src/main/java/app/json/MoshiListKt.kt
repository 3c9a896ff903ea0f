/*
 * Moshi helpers that convert a JSON array string to and from a List of the given element class.
 */
package app.json

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

fun <T : Any> Moshi.fromJsonList(
    clazz: Class<T>,
    json: String
): List<T>? {
    // The runtime List<clazz> type lets Moshi find the element adapter despite erasure.
    val type = Types.newParameterizedType(List::class.java, clazz)
    return this.adapter<List<T>>(type).fromJson(json)
}

fun <T : Any> Moshi.toJsonList(
    clazz: Class<T>,
    json: List<T>
): String {
    val type = Types.newParameterizedType(List::class.java, clazz)
    return this.adapter<List<T>>(type).toJson(json)
}
