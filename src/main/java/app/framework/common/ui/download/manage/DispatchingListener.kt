/*
 * Adapts one object to toolbar menu, activity result, banner, flow layout, adapter child click, Rx
 * consumer and task continuation callbacks. Each callback casts target to the type it expects.
 * Only accept, onChildClick, onItemChildClick and onMenuItemClick branch on kind, and the other
 * callbacks ignore it. A target of the wrong type fails with ClassCastException when the callback
 * fires, not at construction, so whoever creates the listener must pair target and kind correctly.
 */
package app.framework.common.ui.download.manage

import android.net.Uri
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment
import app.framework.common.ui.feedback.submit.SubmitFeedBackImgAdapter
import app.framework.common.ui.home.epoxy_models.HomeBannerItemWithoutText
import app.framework.common.ui.home.tag.FilterLayout
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.reading_preference.ReadingPreferenceFragment
import app.framework.common.ui.search.result.SearchFilterLayout
import com.applovin.exoplayer2.l.p
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.login.LoginClient
import com.fingerread.app.R
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.c0_2
import com.google.firebase.messaging.z_2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import device.ToastUtil
import io.reactivex.functions.Consumer
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.util.KeyboardUtils
import java.io.File
import app.model.StoreRecommendBanner
import elritix.io.component.widget.BannerView
import elritix.io.component.widget.FlowLayout

// One listener object serving several callbacks; [kind] selects which target behaviour runs.
class DispatchingListener(
    val target: Any,
    val kind: Int,
) : Toolbar.OnMenuItemClickListener,
    ActivityResultCallback<Uri?>,
    BannerView.OnBannerClickListener,
    FlowLayout.OnChildClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    p.a<Any?>,
    SuccessContinuation<c0_2, Void>,
    Consumer<Any?> {
    /**
     * Kind 0 treats target as a one-argument function and forwards the response to it; any other
     * kind finishes the profile avatar upload.
     */
    override fun accept(response: Any?) { when (kind) { 0 -> (target as (Any?) -> Unit).invoke(response) else -> {
        val fragment = target as ProfileFragment
        ToastUtil.show(fragment.context, fragment.getString(R.string.user_info_page_upload_complete))
        // Requires avatarSubject to hold a File at this point, or the cast fails.
        Glide.with(fragment).load(fragment.mViewModel.avatarSubject.value as File).into(fragment.mBinding.avatar)
        fragment.mUploadDialog.dismiss()
        ExternalEventTracker.mFbLogger.logEvent("profile_update_avatar")
        ExternalEventTracker.mAnalytics.profileUpdateAvatar()
    } } }
    /**
     * A null uri adds nothing. The last position is treated as the add tile. With [img, img, img,
     * add] (4 items) the tile is removed and the image appended, leaving four images and no tile.
     * With [img, add] the image goes in at index 1, giving [img, new, add].
     */
    override fun onActivityResult(uri: Uri?) { val fragment = target as SubmitFeedBackFragment; if (uri == null) return; if (fragment.viewImgAdapter.data.contains(fragment.viewImgAdapter.addItem) && fragment.viewImgAdapter.itemCount >= 4) { fragment.viewImgAdapter.remove(fragment.viewImgAdapter.itemCount - 1); fragment.viewImgAdapter.addData(SubmitFeedBackImgAdapter.ItemImg(uri)) } else { fragment.viewImgAdapter.addData(fragment.viewImgAdapter.itemCount - 1, SubmitFeedBackImgAdapter.ItemImg(uri)) }; fragment.updateImgCount(); }
    /**
     * Only StoreRecommendBanner items are reported. The position is wrapped by the banner count
     * and shifted by positionOffset: position 7 with 3 banners and offset 1 gives 2. An empty
     * banner list yields the offset alone.
     */
    override fun onBannerClick(position: Int, item: Any?) { val bannerItem = target as HomeBannerItemWithoutText; if (item is StoreRecommendBanner) { val index = if (bannerItem.banners.isEmpty()) 0 else position % bannerItem.banners.size; bannerItem.listener?.invoke(index + bannerItem.positionOffset, item) } }
    /**
     * Kind 3 routes to SearchFilterLayout's status row; every other kind routes to its sort row.
     */
    override fun onChildClick(flowLayout: FlowLayout, v: View, position: Int) { when (kind) { 3 -> (target as SearchFilterLayout).onStatusClicked(v) else -> (target as SearchFilterLayout).onSortClicked(v) } }
    /**
     * Ignores kind and passes the target and listener to a_2.m.
     */
    override fun invoke(listener: Any?) { com.applovin.exoplayer2.a.a_2.m(target as com.applovin.exoplayer2.a.b.a, listener as com.applovin.exoplayer2.a.b) }
    /**
     * Kind 5 routes to CommentFloatFragment.onItemChildClick, its comment list's own handler.
     * Otherwise only a tap on the preferred icon toggles that row.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) { when (kind) { 5 -> (target as CommentFloatFragment).onItemChildClick(adapter, view, position) else -> {
        val fragment = target as ReadingPreferenceFragment
        if (view.id == R.id.iv_preferred) {
            // Flips 0 to 1 and any other value to 0, then redraws only that row.
            fragment.adapter.data[position].selected = if (fragment.adapter.data[position].selected == 0) 1 else 0
            fragment.adapter.notifyItemChanged(position)
        }
    } } }
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as ChapterDownloadManageFragment
                // With no downloads the tap is only tracked and not consumed.
                if (fragment.adapter.data.size == 0) {
                    SensorsDataAutoTrackHelper.trackMenuItem(item)
                } else {
                    // Edit swaps menu items 0 and 1 and enters edit mode, and cancel swaps them
                    // back and leaves edit mode. Only edit returns true, and every path tracks the
                    // click once.
                    if (item.itemId == R.id.download_manager_edit) {
                        fragment.binding!!.toolbar.menu.getItem(0).isVisible = false
                        fragment.binding!!.toolbar.menu.getItem(1).isVisible = true
                        fragment.setEditMode(true)
                        SensorsDataAutoTrackHelper.trackMenuItem(item)
                        return true
                    }
                    if (item.itemId == R.id.download_manager_cancel) {
                        fragment.binding!!.toolbar.menu.getItem(1).isVisible = false
                        fragment.binding!!.toolbar.menu.getItem(0).isVisible = true
                        fragment.setEditMode(false)
                    }
                    SensorsDataAutoTrackHelper.trackMenuItem(item)
                }
                return false
            }
            else -> {
                val fragment = target as LoginEmailVerifyCodeFragment
                // Skip hides the keyboard, pops the back stack, then calls onLoginSuccess if it is
                // set; this kind always consumes the click.
                if (item.itemId == R.id.login_skip) {
                    KeyboardUtils.setKeyboardVisible(fragment.binding!!.editEmailCode, false)
                    fragment.requireActivity().supportFragmentManager.popBackStack()
                    fragment.onLoginSuccess?.invoke()
                }
                SensorsDataAutoTrackHelper.trackMenuItem(item)
                return true
            }
        }
    }
    /**
     * Target must be the topic string and result must be non-null. The store update with
     * operation.c runs under a lock on subscriber.h. The returned task comes from a fresh source
     * that is handed to subscriber.a before subscriber.g runs.
     */
    override fun then(result: c0_2?): Task<Void> {
        val topic = target as String
        val subscriber = result!!
        val operation = z_2("S", topic)
        val store = subscriber.h
        synchronized(store) {
            store.b.a(operation.c)
        }
        val source = TaskCompletionSource<Void>()
        subscriber.a(operation, source)
        val task = source.task
        subscriber.g()
        return task
    }
}
