package suppress

import throwables.ThrowableHandler

/**
 * An exception handler which adds suppressed exceptions with [Throwable.addSuppressed] where
 * the platform supports it and otherwise defers to [ThrowableHandler].
 */
open class SuppressingHandler : ThrowableHandler() {

    /**
     * Final so subclasses cannot bypass the SDK check. A null sdkInt, as on a plain JVM, uses
     * addSuppressed directly.
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = BuildVersion.sdkInt
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    object BuildVersion {
        // Null when android.os.Build cannot be read or reports no positive SDK level.
        @JvmField
        val sdkInt: Int? = (try {
            // A field that is not an Int also gives null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (throwable: Throwable) {
            null
        }).takeIf { it != null && it > 0 }
    }
}
