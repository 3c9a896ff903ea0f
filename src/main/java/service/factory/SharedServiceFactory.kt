package service.factory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.q_2
import com.elritix.common.transform.SingleErrorResolver
import config.ConfigGroup
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import java.io.IOException
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.android.b_2
import kotlinx.coroutines.z_2
import plugin.Plugin
import plugin.PluginSet
import plugin.SingletonHolder
import registry.ServiceFactory
import registry.ServiceRegistry
import io.reactivex.Single as RxSingle

/**
 * Builds a PluginSet from every registered Plugin, plus one holder that all calls share.
 */
class SharedServiceFactory : ServiceFactory {

    override fun create(registry: ServiceRegistry): Any {
        val plugins = registry.getAll(Plugin::class.java)
        // Shared holder is created lazily with double-checked locking
        val holder = SingletonHolder.instance ?: synchronized(SingletonHolder::class.java) {
            // Re-checked inside the lock so a holder another thread created first is kept, not
            // replaced.
            SingletonHolder.instance ?: SingletonHolder().also { SingletonHolder.instance = it }
        }
        return PluginSet(plugins, holder)
    }

    companion object {
        @JvmStatic
        fun <T> applyIoTransform(single: Single<T>, name: String?): RxSingle<T> {
            val result = single.compose(SingleErrorResolver())
            // Throws NullPointerException carrying name if the transformed single is null.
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
            // If both keys are equal, the second put overwrites, leaving only secondValue.
            map.put(firstKey, firstValue)
            // Boxed once, so the returned key is the same object stored in the map.
            val boxedKey: Int? = secondKey
            map.put(boxedKey, secondValue)
            return boxedKey
        }

        @JvmStatic
        fun joinParts(prefix: String, first: Int, separator: String?, second: Int): String =
            StringBuilder(prefix).append(first).append(separator).append(second).toString()

        @JvmStatic
        fun appendFlag(builder: StringBuilder, flag: Boolean, suffix: Char): String {
            builder.append(flag)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun formatArgs(args: Array<Any?>, size: Int, format: String, expression: String?): String {
            // Only the first size args are used; a larger size pads with nulls, which %s prints as
            // "null", and a negative size throws.
            val result = String.format(format, *Arrays.copyOf(args, size))
            Intrinsics.checkNotNullExpressionValue(result, expression)
            return result
        }

        @JvmStatic
        fun putAndCreateSet(
            map: HashMap<Any?, Any?>,
            key: String?,
            config: ConfigGroup.Config?,
            capacity: Int
        ): HashSet<Any?> {
            map.put(key, config)
            // The returned set is always empty; capacity only presizes it and throws if negative.
            return HashSet(capacity)
        }

        // Fixed replacement for a service-loader lookup
        @JvmStatic
        fun loadServices(): Iterator<z_2> {
            try {
                // Always yields exactly one entry; a failure while constructing it is rethrown as
                // ServiceConfigurationError keeping the cause.
                return Arrays.asList<z_2>(b_2()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeValueAndName(value: Int, adapter: JsonAdapter<Any?>, writer: q_2, name: String?) {
            // The value is written before the name, so the output order is fixed.
            adapter.f(writer, value)
            writer.A(name)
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
            // Puts run in order, so a repeated key keeps the later value.
            map.put(firstKey, firstValue)
            map.put(secondKey, secondValue)
            map.put(thirdKey, thirdValue)
            map.put(fourthKey, fourthValue)
        }

        @JvmStatic
        fun throwNull(value: Any?) {
            throw NullPointerException()
        }
    }
}
