package throwables

/**
 * Adds a suppressed exception through Throwable.addSuppressed when the platform has it (looked up
 * by reflection); where it is missing, the exception is dropped.
 */
open class ThrowableHandler {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val method = try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
        } catch (e: NoSuchMethodException) {
            null
        }
        method?.invoke(cause, exception)
    }
}
