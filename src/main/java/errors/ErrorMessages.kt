/*
 * Picks one user-facing error string from a code and a server description; every other function
 * here delegates to getMessage. The format overload taking a boolean turns a network failure into
 * the network code and passes no description, so any other code ends in the general message.
 */
package errors

import android.content.Context
import com.elritix.common.exception.ResolvedErrorException
import com.fingerread.app.R

/**
 * The text shown to the user for an error: the network message for a failed connection, else
 * the server's description, else a general message.
 */
object ErrorMessages {
    @JvmStatic
    fun getMessage(context: Context?, desc: String?, code: Int): String {
        // Without a context no resource can be read, so the description is returned, or an empty
        // string when it is null.
        if (context == null) return desc.orEmpty()
        return when {
            // The network code wins even over a non-blank description: code ERROR_NETWORK with a
            // description given still yields no_network.
            code == ResolvedErrorException.ERROR_NETWORK -> context.getString(R.string.no_network)
            !desc.isNullOrBlank() -> desc
            else -> context.getString(R.string.something_went_wrong)
        }
    }

    @JvmStatic
    fun format(context: Context?, isNetworkError: Boolean, code: Int): String =
        getMessage(context, null, if (isNetworkError) ResolvedErrorException.ERROR_NETWORK else code)

    // The same message under the names the screens call it by.
    @JvmStatic fun format(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun getErrorMessage(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun getStringMessage(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun getMessageByState(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun getReaderMessage(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun messageFor(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun messageOf(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun resolve(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun errorText(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun formatError(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun message(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
    @JvmStatic fun of(context: Context?, desc: String?, code: Int) = getMessage(context, desc, code)
}

fun getErrorMessage(context: Context?, desc: String?, code: Int): String = ErrorMessages.getMessage(context, desc, code)

/**
 * Renamed on the JVM because it would otherwise compile to the same static signature as the
 * top-level getErrorMessage above.
 */
@JvmName("contextErrorMessage")
fun Context.getErrorMessage(desc: String?, code: Int): String = ErrorMessages.getMessage(this, desc, code)
