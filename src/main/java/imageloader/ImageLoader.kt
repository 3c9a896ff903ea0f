package imageloader

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Glide's request manager for a context, view, activity or fragment; the requests follow its
 * lifecycle.
 */
object ImageLoader {
    @JvmStatic fun with(context: Context): RequestManager = Glide.with(context)
    @JvmStatic fun with(view: View): RequestManager = Glide.with(view)
    @JvmStatic fun with(activity: Activity): RequestManager = Glide.with(activity)
    @JvmStatic fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    // The same under the names the adapters and items call it by.
    @JvmStatic fun from(view: View): RequestManager = Glide.with(view)
    @JvmStatic fun load(view: View): RequestManager = Glide.with(view)
    @JvmStatic fun b(view: View): RequestManager = Glide.with(view)
    @JvmStatic fun withView(view: View): RequestManager = Glide.with(view)
    @JvmStatic fun fromView(view: View): RequestManager = Glide.with(view)
    @JvmStatic fun fromContext(context: Context): RequestManager = Glide.with(context)
    @JvmStatic fun withContext(context: Context): RequestManager = Glide.with(context)
}
