package animation

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * Shows the "gift sent" picture over a screen: the frame appears, the image pops in from half
 * size, and the frame hides again after a short pause. Nothing happens once the fragment's view
 * is gone.
 */
object GiftSuccessAnimator {
    private const val SHOW_MILLIS = 1500L

    fun showDrawable(frame: View, image: ImageView, @DrawableRes drawable: Int, fragment: Fragment) {
        if (fragment.view == null) return
        image.setImageResource(drawable)
        play(frame, image)
    }

    fun showUrl(frame: View, image: ImageView, url: String, fragment: Fragment) {
        if (fragment.view == null) return
        Glide.with(fragment).load(url).into(image)
        play(frame, image)
    }

    private fun play(frame: View, image: ImageView) {
        frame.animate().cancel()
        frame.alpha = 1f
        frame.visibility = View.VISIBLE
        image.scaleX = 0.5f
        image.scaleY = 0.5f
        image.animate().scaleX(1f).scaleY(1f).setDuration(300L).start()
        frame.animate().alpha(0f).setStartDelay(SHOW_MILLIS).setDuration(300L)
            .withEndAction { frame.visibility = View.GONE }
            .start()
    }
}
