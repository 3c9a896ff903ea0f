/*
 * Routes many unrelated Android, RxJava and SDK callbacks through one object. Each override casts
 * target, and often its argument, to the one type that callback serves, so an instance must only
 * be registered where its target matches, or the cast throws ClassCastException. kind is read only
 * by onItemChildClick and onLoadMoreRequested; every other override ignores it. Each method reads
 * from the target's fields and then starts a request, a screen or a write, keeping no state of its
 * own. The longest path, onComplete, parses a weights file, renames its tensors, builds a model
 * and passes it to each task's rule-file callback.
 */
package app.framework.common.ui.bookdetail

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.activitycenter.ConsumerAdapter
import app.framework.common.ui.activitycenter.FunctionAdapter
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.feedback.preview.PreviewActivity
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.mine.MineFragment
import app.framework.common.ui.payment.premium.PremiumListFragment
import com.yalantis.ucrop.UCropActivity as ImageUCopActivity
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.search.result.SearchFilterLayout
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeActivity
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment
import app.model.CostBook
import app.model.MotionMenu
import app.model.UserFeed
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.yalantis.ucrop.UCrop
import device.ToastUtil
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import kotlin.Pair
import navigation.UrlRouter
import org.json.JSONObject
import elritix.io.component.widget.FlowLayout

// One callback object for several listener interfaces; kind selects the behaviour where an interface is shared.
class DispatchingCallback(val target: Any, val kind: Int, ) : Toolbar.OnMenuItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener, ActivityResultCallback<Uri?>, FlowLayout.OnChildClickListener,
    com.applovin.exoplayer2.l.p.a<Any?>, FileDownloadTask.Callback,
    com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>, r5.q_2.a_2<Any?, Any?>, r9.a_2 {
    /**
     * Casts target to q5.g_2, calls resetClientMetrics on its i field and returns null, so callers
     * get no result value.
     */
    override fun execute(): Any? {
        val store = target as q5.g_2
        store.i.resetClientMetrics()
        return null
    }
    /**
     * value must be an SQLiteDatabase, and the two statements run on it in order. The DELETE has
     * no WHERE clause and empties log_event_dropped. The UPDATE also has no WHERE clause, so every
     * row of global_log_event_state gets last_metrics_upload_ms set from eventStore.b.getTime(),
     * which is concatenated into the SQL text.
     */
    override fun apply(value: Any?): Any? {
        val eventStore = target as r5.q_2
        val database = value as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.getTime()).execute()
        return null
    }
    /**
     * Loads a weights file, renames its tensors, builds a model (t4.b_2) from them and hands it to every
     * task in target. Any failure along the way leaves the tasks untouched.
     */
    override fun onComplete(file: File) {
        // Every element must be a ModelManager.TaskHandler, or the cast in the task loop throws
        // once a model has been built.
        val slaves = target as List<*>
        // weights stays null unless the whole file parses, and a null here skips the remap, the
        // model and every task.
        var weights: HashMap<String, MTensor>? = null
        // The whole read is skipped when CrashShieldHandler.isObjectCrashing returns true for Utils. A Throwable escaping
        // the inner catch goes to CrashShieldHandler.handleThrowable.
        if (!CrashShieldHandler.isObjectCrashing(Utils::class.java)) {
            try {
                // The inner catch swallows any Exception from opening, reading or parsing, leaving
                // weights null. Only a Throwable that is not an Exception reaches the outer
                // handler.
                try {
                    val stream: InputStream = FileInputStream(file)
                    // available() sizes the buffer and is treated as the file length. readFully
                    // throws if fewer bytes arrive, which lands in the inner catch.
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // Layout: 4-byte little-endian JSON length, JSON of tensor shapes, then the float data.
                    if (available >= 4) {
                        val buffer = ByteBuffer.wrap(bytes, 0, 4)
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        // Example: the first four bytes 10 00 00 00 give jsonLength 16, so the
                        // JSON spans bytes 4 to 19 and the float data starts at offset 20.
                        val jsonLength = buffer.int
                        var offset = jsonLength + 4
                        // Rejects a file whose header claims more JSON than the file holds;
                        // weights stays null.
                        if (available >= offset) {
                            val json = String(bytes, 4, jsonLength, Charsets.UTF_8)
                            val jsonObject = JSONObject(json)
                            val names = jsonObject.names()
                            val length = names.length()
                            val keys = arrayOfNulls<String>(length)
                            for (index in 0 until length) {
                                keys[index] = names.getString(index)
                            }
                            // Tensors are read in sorted name order, so the file must store each
                            // tensor's floats in that same alphabetical order, one block after
                            // another.
                            if (length > 1) {
                                Arrays.sort(keys)
                            }
                            val parsed = HashMap<String, MTensor>()
                            var complete = true
                            for (key in keys) {
                                if (key == null) {
                                    continue
                                }
                                val shapeArray = jsonObject.getJSONArray(key)
                                val rank = shapeArray.length()
                                val shape = IntArray(rank)
                                // count is the product of the shape's dimensions. For example,
                                // shape [2, 3] gives count 6 and byteCount 24, four bytes per
                                // float.
                                var count = 1
                                for (index in 0 until rank) {
                                    shape[index] = shapeArray.getInt(index)
                                    count *= shape[index]
                                }
                                val byteCount = count * 4
                                val end = offset + byteCount
                                // A single tensor that runs past the end abandons the whole file,
                                // not just that tensor.
                                if (end > available) {
                                    complete = false
                                    break
                                }
                                val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = MTensor(shape)
                                // The little-endian float view copies count floats straight into
                                // the tensor's data array.
                                dataBuffer.asFloatBuffer().get(tensor.data, 0, count)
                                parsed[key] = tensor
                                // Advancing offset makes the next sorted key read the block right
                                // after this one.
                                offset = end
                            }
                            if (complete) {
                                weights = parsed
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, Utils::class.java)
            }
        }
        var mappedWeights: HashMap<String, MTensor>? = null
        if (weights != null) {
            val remapped = HashMap<String, MTensor>()
            // keyMapping is null when the crash shield blocks t4.b_2 or when reading t4.b_2.m
            // throws.
            val keyMapping: Map<Any?, Any?>? = if (!CrashShieldHandler.isObjectCrashing(t4.b_2::class.java)) {
                try {
                    t4.b_2.m as Map<Any?, Any?>
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, t4.b_2::class.java)
                    null
                }
            } else {
                null
            }
            var complete = true
            // Names found in the map are stored under the mapped name, and names not in the map
            // keep their own name. For example, a map entry from "a" to "b" stores tensor "a" as
            // "b".
            for ((name, tensor) in weights) {
                val key: String
                if (keyMapping!!.containsKey(name)) {
                    val mapped = keyMapping[name] as String?
                    if (mapped == null) {
                        complete = false
                        break
                    }
                    key = mapped
                } else {
                    key = name
                }
                remapped[key] = tensor
            }
            if (complete) {
                mappedWeights = remapped
            }
        }
        var model: t4.b_2? = null
        if (mappedWeights != null) {
            model = try {
                // If the constructor throws, model stays null and the call ends without touching
                // any task.
                t4.b_2(mappedWeights)
            } catch (e: Exception) {
                null
            }
        }
        if (model != null) {
            // Each task gets its own rule file in the Utils.getMlDir() directory. The name is built from
            // task.useCase, task.versionId and "_rule".
            for (slave in slaves) {
                val task = slave as ModelManager.TaskHandler
                // For example, a task with useCase U and versionId 7 uses the file name
                // "U_7_rule".
                val fileName = StringBuilder().append(task.useCase).append('_').append(task.versionId).append("_rule").toString()
                // All tasks share the same model instance; only the callback object is per task.
                val callback = com.applovin.exoplayer2.a.y_2(task, model)
                val ruleFile = File(Utils.getMlDir(), fileName)
                val ruleUri = task.ruleUri
                // When a uri is given and the file is absent, FileDownloadTask receives the uri, the target
                // file and the callback. The callback is not called here for that task.
                if (ruleUri != null && !ruleFile.exists()) {
                    FileDownloadTask(ruleUri, ruleFile, callback).execute()
                    continue
                }
                // Reached when ruleUri is null or the file already exists. With a null uri the
                // callback gets the file even if it does not exist.
                callback.onComplete(ruleFile)
            }
        }
    }
    /**
     * Only MotionMenu rows navigate, opening their deepLink with source "mine". Any other item
     * type in the adapter is ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val fragment = target as MineFragment
        val item = adapter.getData()[position]
        if (item is MotionMenu) {
            UrlRouter.openUrlWithSource(fragment.requireContext(), item.deepLink, "mine")
        }
    }
    /**
     * Casts both target and value and passes them on to a_2.c0; nothing else happens here.
     */
    override fun invoke(value: Any?) {
        com.applovin.exoplayer2.a.a_2.c0(
            this.target as com.applovin.exoplayer2.a.b.a,
            value as com.applovin.exoplayer2.a.b
        )
    }
    /**
     * The child index is ignored; SearchFilterLayout works from the clicked view alone.
     */
    override fun onChildClick(layout: FlowLayout, view: View, i: Int) {
        (this.target as SearchFilterLayout).onTagClicked(view)
    }
    /**
     * Forwards the bundle unchanged to f on the target's a field.
     */
    override fun f(bundle: Bundle?) {
        (this.target as p9.a_2).a.f(bundle)
    }
    /**
     * A null uri returns at once, with no crop screen and no toast.
     */
    override fun onActivityResult(uri: Uri?) {
        val fragment = this.target as ProfileFragment
        if (uri != null) {
            val applicationContext = fragment.requireContext().getApplicationContext()
            var path: String?
            val cacheDir = applicationContext.getCacheDir()
            if (cacheDir != null) {
                // Crop output goes into a "boxing" folder under the cache directory, created if
                // missing. Only an exception clears path; a false result from mkdirs does not.
                path = cacheDir.getAbsolutePath() + "/boxing"
                try {
                    if (!TextUtils.isEmpty(path as CharSequence?)) {
                        val file = File(path)
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                    }
                } catch (e: Exception) {
                    path = null
                }
            } else {
                path = null
            }
            // Without a usable folder the crop is skipped and the storage-error toast below is
            // shown instead.
            if (path != null && path.length != 0) {
                // The file name comes from System.currentTimeMillis() plus ".jpg", so each pick
                // writes a new file rather than overwriting the last one.
                val destination =
                    Uri.Builder().scheme("file").appendPath(path).appendPath(
                        String.format(
                            "%s.jpg",
                            System.currentTimeMillis()
                        )
                    ).build()
                // The options give a fixed square 1:1 crop, at most 200 by 200 pixels, saved as
                // JPEG at quality 100, with the bottom controls hidden.
                val options = UCrop.Options()
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
                options.setCompressionQuality(100)
                options.setFreeStyleCropEnabled(false)
                options.withAspectRatio(1.0f, 1.0f)
                options.withMaxResultSize(200, 200)
                options.setToolbarTitle(fragment.getString(R.string.crop_avatar_page_title))
                options.setHideBottomControls(true)
                // setClass keeps the UCrop extras and opens UCrop's own screen (ImageUCopActivity).
                val intent = UCrop.of(uri, destination).withOptions(options)
                    .getIntent(fragment.requireContext()).setClass(
                        fragment.requireContext(),
                        ImageUCopActivity::class.java
                    )
                // The cropped result comes back through pickLauncher. The return skips the error
                // toast.
                fragment.pickLauncher.launch(intent)
                return
            }
            ToastUtil.showToast(fragment.context, fragment.getString(R.string.error_reading_storage_device))
        }
    }
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = this.target as BookDetailFragment
        when (item.itemId) {
            R.id.book_detail_download -> {
                // The download action is not run directly. It is passed to
                // BaseBindingFragment2.requireLoginOf together with 666 and null.
                BaseBindingFragment2.requireLoginOf(
                    fragment,
                    666,
                    null,
                    StartChapterDownloadAction(fragment)
                )
            }

            R.id.book_detail_report -> {
                // Report path: the success handler is attached first, then the error handler, and
                // the chain is subscribed at once. The disposable is kept in model.disposables.
                val model = fragment.viewModel
                val request = model.bookDataSource.getReportInfo(model.bookId)
                val firstAction = reportInfoSuccess(model)
                val firstConsumer = FunctionAdapter(3, firstAction)
                val firstStage = io.reactivex.internal.operators.single.SingleDoOnSuccess(request, firstConsumer)
                val secondAction = reportInfoFailure(model)
                val secondConsumer = ConsumerAdapter(3, secondAction)
                val disposable: io.reactivex.disposables.Disposable =
                    io.reactivex.internal.operators.single.SingleDoOnError(firstStage, secondConsumer).subscribe()
                model.disposables.add(disposable)
                // Two analytics calls follow the request: a detail_report_click event with
                // position "title", then onLoginFailed("title").
                val fbLogger = group.deny.app.analytics.ExternalEventTracker.mFbLogger
                val pairs = arrayOf(Pair("position", "title"))
                fbLogger.logEvent("detail_report_click", bundleOf(*pairs))
                val analytics = group.deny.app.analytics.ExternalEventTracker.mAnalytics
                analytics.onLoginFailed("title")
            }

            R.id.book_detail_share -> {
                val model = fragment.viewModel
                // An Idle resource is pushed before the request, so observers of shareInfoSubject
                // are reset before the new share info or error arrives.
                val idle = resource.Resource<app.model.ShareInfo2>(resource.ResourceState.IdleState, null)
                model.shareInfoSubject.onNext(idle)
                val bookId = model.bookId
                // The request asks for share info with type 1 for the current bookId. Its success
                // and error handlers use different adapter kinds, 3 and 4.
                val request = model.profileDataSource.getShareInfo(1, bookId)
                val firstAction = shareInfoSuccess(model)
                val firstConsumer = TaggedConsumerAdapter(3, firstAction)
                val firstStage = io.reactivex.internal.operators.single.SingleDoOnSuccess(request, firstConsumer)
                val secondAction = shareInfoFailure(model)
                val secondConsumer = ConsumerAdapter(4, secondAction)
                val disposable: io.reactivex.disposables.Disposable =
                    io.reactivex.internal.operators.single.SingleDoOnError(firstStage, secondConsumer).subscribe()
                model.disposables.add(disposable)
                group.deny.app.analytics.ExternalEventTracker.trackRating("detail")
            }
            else -> {
            }
        }
        // Every item is tracked and reported as handled, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        i: Int
    ) {
    // kind 2 serves UserFeedBackFragment. Any other kind, not just one specific value, is treated
    // as SubscribeRecordFragment.
    val type = kind
    val owner = target
    when (type) {
        2 -> {
            val fragment = owner as UserFeedBackFragment
            val firstPage = UserFeedBackFragment.FIRST_PAGE
            val images = (fragment.adapter.data[i] as UserFeed).feedImages
            when (view?.id) {
                // The four image views open the preview at positions 0 to 3 of the same feed's
                // image list. Clicks on other child views are ignored.
                R.id.user_feed_img_one -> {
                    val defaultPosition = PreviewActivity.DEFAULT_POSITION
                    PreviewActivity.IntentLauncher.start(
                        fragment.requireContext(),
                        with(fragment) { images.toStringArray() },
                        0
                    )
                }

                R.id.user_feed_img_two -> {
                    val defaultPosition = PreviewActivity.DEFAULT_POSITION
                    PreviewActivity.IntentLauncher.start(
                        fragment.requireContext(),
                        with(fragment) { images.toStringArray() },
                        1
                    )
                }

                R.id.user_feed_img_three -> {
                    val defaultPosition = PreviewActivity.DEFAULT_POSITION
                    PreviewActivity.IntentLauncher.start(
                        fragment.requireContext(),
                        with(fragment) { images.toStringArray() },
                        2
                    )
                }

                R.id.user_feed_img_four -> {
                    val defaultPosition = PreviewActivity.DEFAULT_POSITION
                    PreviewActivity.IntentLauncher.start(
                        fragment.requireContext(),
                        with(fragment) { images.toStringArray() },
                        3
                    )
                }
                else -> {
                }
            }
        }
        else -> {
            val fragment = owner as SubscribeRecordFragment
            val costBook = fragment.adapter.data[i] as CostBook
            // Only records without an entire-book subscription open ChapterSubscribeActivity,
            // passing the bookId as "book_id". Whole-book records do nothing.
            if (!costBook.entireSubscription) {
                val initialValue = ChapterSubscribeActivity.INITIAL_VALUE
                val context = fragment.requireContext()
                val intent =
                    Intent(context, ChapterSubscribeActivity::class.java)
                intent.putExtra("book_id", costBook.bookId)
                context.startActivity(intent)
            }
        }
    }
}
    /**
     * kind 1 asks the comment view model for more comments. Every other kind pages the premium
     * list.
     */
    override fun onLoadMoreRequested() {
        val type = kind
        val owner = target
        when (type) {
            1 -> {
                val fragment = owner as CommentFragment
                fragment.viewModel.getAllComments()
            }
            else -> {
                val fragment = owner as PremiumListFragment
                val initialPage = PremiumListFragment.INITIAL_PAGE
                val size = fragment.adapter.data.size
                // The current item count is the request argument. For example, with 20 rows
                // loaded, requestPremiumList(20) is called.
                fragment.viewModel.requestPremiumList(size)
            }
        }
}
}
