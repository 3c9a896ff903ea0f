/*
 * Binds ActAll items into activity list rows by formatting the expiry time, choosing the time text
 * and markers from eventStatus, and loading the cover image. Expired rows (status 2) pass the
 * image through the nested grayscale transformation, which rebuilds the bitmap pixel by pixel.
 */
package app.framework.common.ui.activitycenter

import android.graphics.Bitmap
import android.widget.ImageView
import app.model.ActAll
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import imageoptions.ImageOptions

class ActivityAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_activity) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any item that is not an ActAll throws ClassCastException here, since the adapter is
        // typed on Any.
        val actItem = item as ActAll
        val mContext = holder.itemView.context
        // expiryTime is in seconds; for example, 90 becomes 90000 ms before Calendar reads it.
        val time = actItem.expiryTime * 1000L
        val dateFormat = SimpleDateFormat(mContext.getString(R.string.date_format), Locale.getDefault())
        val ca = Calendar.getInstance()
        ca.timeInMillis = time
        holder
            .setText(R.id.item_actcenter_time,
                mContext.getString(
                    when (actItem.eventStatus) {
                        // Only status 2 counts as expired; every other value, including 0 and 1,
                        // gets the ongoing text.
                        2 -> R.string.actcenter_expired_time //已过期
                        else -> R.string.actcenter_ongoing_time //进行中
                    }, dateFormat.format(ca.time)))
            .setText(R.id.item_actcenter_title, actItem.eventName)
            .setGone(R.id.item_actcenter_expired, actItem.eventStatus == 2)
            .setGone(R.id.item_actcenter_ongoing, actItem.eventStatus == 1)
        val imageOptions = ImageOptions.c()
        // Only expired items get the grayscale transform; both branches share the gray placeholder
        // and the transition options.
        if (actItem.eventStatus == 2) {
            ImageLoader.b(holder.itemView).load(actItem.image).placeholder(R.drawable.placeholder_gray).transition(imageOptions)
                .transform(GrayscaleTransformation()).into(
                    holder.getView<ImageView>(R.id.item_actcenter_image)
                )
        } else {
            ImageLoader.b(holder.itemView).load(actItem.image).placeholder(R.drawable.placeholder_gray).transition(imageOptions).into(
                holder.getView<ImageView>(R.id.item_actcenter_image)
            )
        }
    }

    class GrayscaleTransformation : BitmapTransformation() {
        override fun transform(
            pool: BitmapPool,
            source: Bitmap, outWidth: Int, outHeight: Int
        ): Bitmap {

            // The pool, outWidth and outHeight are not used, so the result keeps the source size
            // and is a new ARGB_8888 bitmap.
            val width = source.width
            val height = source.height
            val pixels = IntArray(width * height)
            source.getPixels(pixels, 0, width, 0, 0, width, height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val index = y * width + x
                    val pixel = pixels[index]
                    // 值为 0 的像素保持不变，其余按加权亮度转为不透明的灰度
                    if (pixel == 0) {
                        // A pixel whose whole int is 0 (fully transparent black) is left
                        // unchanged.
                        continue
                    }
                    val r = pixel and 0x00ff0000 shr 16
                    val g = pixel and 0x0000ff00 shr 8
                    val b = pixel and 0x000000ff
                    // The weights sum to 1, so white stays 255; pure red (255, 0, 0) gives 255 *
                    // 0.44 = 112.2, which truncates to 112.
                    val gray = (b.toFloat() * 0.11 + (g.toFloat() * 0.45 + r.toFloat() * 0.44)).toInt()
                    // Alpha is forced to 0xff, so every partly transparent pixel other than 0
                    // becomes opaque gray.
                    pixels[index] = 0xff000000.toInt() or (gray shl 16) or (gray shl 8) or gray
                }
            }
            val dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            dest.setPixels(pixels, 0, width, 0, 0, width, height)
            return dest
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {

        }
    }
}
