/*
 * Builds a feedback submission from the submit fragment's current state and posts it through the
 * view model's repository when run as an RxJava Action. It reads the trimmed text, the reply
 * target, the feed type, the OS release and every attached image. Each image is re-encoded as JPEG
 * to shrink it. The result, or a resolved error, is pushed to messageSubject, and the subscription
 * is added to the view model's disposables so that it is disposed in onCleared.
 */
package app.framework.common.ui.feedback.submit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import app.model.Message
import com.elritix.common.transform.toResolvedError

import app.ui.binding.FeedbackBinding2

import io.reactivex.functions.Action

import java.io.ByteArrayOutputStream

class FeedBackSubmitTask(
    private val fragment: SubmitFeedBackFragment,
) : Action {
    override fun run() {
        val viewModel = fragment.viewModel
        val content = (fragment.binding as FeedbackBinding2).inputEdit.text.toString().trim()
        // A non-reply submission is sent with id 0.
        val id = if (fragment.isReply) fragment.feedId else 0
        val feedType = fragment.feedType
        val version = Build.VERSION.RELEASE
        val byteArrayImg = ArrayList<ByteArray>()
        fragment.viewImgAdapter.data.filterIsInstance<SubmitFeedBackImgAdapter.ItemImg>()
            .forEach { itemImg ->
                val bitmAp =
                    fragment.requireContext().contentResolver.openInputStream(itemImg.imgUri)
                        ?.use { BitmapFactory.decodeStream(it) }
                val output = ByteArrayOutputStream()
                if (bitmAp != null) {
                    var options =
                        90
                    bitmAp.compress(Bitmap.CompressFormat.JPEG, options, output)
                    // The size check uses integer KB, so the loop stops once the output is under
                    // 51200 bytes, or at the quality floor.
                    while (output.toByteArray().size / 1024 > 50) {  // 循环判断如果压缩后图片是否大于50kb,大于继续压缩
                        output.reset()
                        options -= 10
                        // Quality steps down 90, 80, …, 20, then 10. At 10 it encodes once more
                        // and stops, so quality never goes below 10 and the last output may still
                        // be over 50 KB.
                        if (options <= 10) {
                            bitmAp.compress(Bitmap.CompressFormat.JPEG, options, output)
                            break
                        } else {
                            bitmAp.compress(Bitmap.CompressFormat.JPEG, options, output)
                        }

                    }
                    byteArrayImg.add(output.toByteArray())
                } else {
                    // An unreadable image is still sent, as an empty entry
                    byteArrayImg.add(ByteArray(0))
                }
            }
        viewModel.repository.postFeed(
            content,
            id,
            feedType,
            version,
            byteArrayImg,
        )
            .onErrorReturn { e -> toResolvedError(e).let { Message(it.code, it.desc) } }
            .doOnSuccess {
                viewModel.messageSubject.onNext(it)
            }.subscribe()
            .run {
                viewModel.disposables.add(this)
            }

    }


}
