package androidx.activity

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.transform.toResolvedError

/** A static helper the app calls under this name: the description of a throwable. */
object q_2 {
    /** The description of [t] once resolved (see toResolvedError); [name] names the field read. */
    @JvmStatic
    fun f(t: Throwable, name: String): String = (t as? ResolvedErrorException ?: toResolvedError(t)).desc
}
