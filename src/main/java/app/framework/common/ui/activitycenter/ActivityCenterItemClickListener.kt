/*
 * Opens the tapped activity-center entry. An ended event (eventStatus 2) only shows a toast. Any
 * other event is opened through UrlRouter with the source "event_center", and if the router
 * returns false, the login screen starts with request code 100.
 */
package app.framework.common.ui.activitycenter

import android.view.View

import app.framework.common.ui.login.LoginActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fingerread.app.R

import navigation.UrlRouter
import device.ToastUtil
import app.model.ActAll

class ActivityCenterItemClickListener(val fragment: ActivityCenterFragment) :
    OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val act = fragment.mAdapter.data[position] as ActAll
        if (act.eventStatus == 2) {
            ToastUtil.show(fragment.requireContext(), fragment.getString(R.string.activity_is_over))
            return
        }
        if (!UrlRouter.openUrlWithSource(fragment.requireContext(), act.url, "event_center")) {
            fragment.startActivityForResult(LoginActivity.LoginNavigator.createIntent(fragment.requireContext()), 100)
        }
    }
}
