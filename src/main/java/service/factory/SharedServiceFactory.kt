/*
 * Pairs a Firebase component factory with small, stateless static helpers. create passes the
 * container on to DefaultUserAgentPublisher's component factory. Each companion function does one
 * step: composing a Single, filling a HashMap, building or formatting strings, writing JSON,
 * supplying the main dispatcher factory, or throwing. Because they share no state, they can be
 * called in any order.
 */
package service.factory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import java.io.IOException
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.jvm.internal.Intrinsics
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory

class SharedServiceFactory : ComponentFactory<Any> {

    // Firebase's user-agent publisher from every registered LibraryVersion plus the shared
    // GlobalLibraryVersionRegistrar (created lazily with double-checked locking); both are
    // package-private in firebase-common, so the publisher's own component factory builds it.
    override fun create(registry: ComponentContainer): Any {
        // The result is whatever that component's own factory builds for this registry.
        return DefaultUserAgentPublisher.component().factory.create(registry)
    }

    companion object {
        @JvmStatic
        fun <T> applyIoTransform(single: Single<T>, name: String?): Single<T> {
            val result = single.compose(SingleErrorResolver())
            // name only labels the exception raised if result is null.
            Intrinsics.checkNotNullExpressionValue(result, name)
            return result
        }

        @JvmStatic
        fun putTwoEntries(
            map: HashMap<Any?, Any?>,
            firstKey: Int?,
            firstValue: String?,
            secondKey: Int,
            secondValue: String?
        ): Int? {
            map.put(firstKey, firstValue)
            // Returns secondKey boxed, so 5 gives 5. If both keys are equal, secondValue replaces
            // firstValue.
            val boxedKey: Int? = secondKey
            map.put(boxedKey, secondValue)
            return boxedKey
        }

        @JvmStatic
        fun joinParts(prefix: String, first: Int, separator: String?, second: Int): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()

        @JvmStatic
        fun appendFlag(builder: StringBuilder, flag: Boolean, suffix: Char): String {
            // This mutates the caller's builder, so "x" with true and ';' returns "xtrue;".
            builder.append(flag)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun formatArgs(args: Array<Any?>, size: Int, format: String, expression: String?): String {
            // Only the first size arguments are used. If size is larger than args, copyOf pads
            // with nulls, which format prints as null.
            val result = String.format(format, *Arrays.copyOf(args, size))
            Intrinsics.checkNotNullExpressionValue(result, expression)
            return result
        }

        @JvmStatic
        fun putAndCreateSet(
            map: HashMap<Any?, Any?>,
            key: String?,
            config: Any?,
            capacity: Int
        ): HashSet<Any?> {
            map.put(key, config)
            // The new empty set is not stored in map. A negative capacity throws.
            return HashSet(capacity)
        }

        // Fixed replacement for a service-loader lookup
        @OptIn(InternalCoroutinesApi::class)
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AndroidDispatcherFactory is internal
        @JvmStatic
        fun loadServices(): Iterator<MainDispatcherFactory> {
            try {
                // Yields exactly one factory. Any construction failure is rethrown with its
                // original cause.
                return Arrays.asList<MainDispatcherFactory>(kotlinx.coroutines.android.AndroidDispatcherFactory()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeValueAndName(value: Int, adapter: JsonAdapter<Any?>, writer: JsonWriter, name: String?) {
            adapter.toJson(writer, value)
            // The value is written before the name, so name applies to the next value written.
            writer.name(name)
        }

        @JvmStatic
        fun putFourEntries(
            firstValue: Int,
            map: HashMap<Any?, Any?>,
            firstKey: String?,
            secondValue: Int,
            secondKey: String?,
            thirdValue: Int,
            thirdKey: String?,
            fourthValue: Int,
            fourthKey: String?
        ) {
            // Equal keys let the later value replace the earlier one.
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
            map.put(thirdKey, thirdValue)
            map.put(fourthKey, fourthValue)
        }

        @JvmStatic
        fun throwNull(value: Any?) {
            // Ignores value and always throws.
            throw NullPointerException()
        }
    }
}
