package androidx.appcompat.app

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import io.reactivex.subjects.BehaviorSubject

/**
 * Small static helpers the app calls under this name: a Glide image request with its error and
 * placeholder images, a new subject, a fragment transaction, and string building.
 */
object c0_2 {
    /** Loads [url] with [errorRes] shown on failure and [placeholderRes] while loading. */
    @JvmStatic
    fun d(requests: RequestManager, url: String?, errorRes: Int, placeholderRes: Int): RequestBuilder<Drawable> =
        requests.load(url).error(errorRes).placeholder(placeholderRes)

    /** A new BehaviorSubject; [message] names the call it stands for. */
    @JvmStatic
    fun <T : Any> f(message: String): BehaviorSubject<T> = BehaviorSubject.create<T>()

    /** Begins a transaction on [fm] (the second argument is the same manager). */
    @JvmStatic
    fun c(fm: FragmentManager, manager: FragmentManager): FragmentTransaction = fm.beginTransaction()

    /** [sb] with [value] and [suffix] appended, as a string. */
    @JvmStatic
    fun i(sb: StringBuilder, value: Any?, suffix: String): String = sb.append(value).append(suffix).toString()

    /** A string builder of [capacity] holding [text], as a string; [message] names the call. */
    @JvmStatic
    fun g(capacity: Int, text: String, message: String): String = StringBuilder(capacity).append(text).toString()
}
