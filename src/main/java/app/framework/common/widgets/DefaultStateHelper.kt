/*
 * Switches a StatusLayout between loading, empty, empty-with-recommendations, error and content
 * states, and fills the text, images and listeners inside those states. The methods that take data
 * only populate views through findViewById(state, id); the matching state must still be shown with
 * showEmpty, showError or showEmptyRecommend. After bindLifecycle, the owner's ON_DESTROY detaches
 * the helper and drops the layout, so every later call does nothing.
 */
package app.framework.common.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fingerread.app.R

/**
 *用于Activity和Fragment下简单的状态切换
 */
class DefaultStateHelper(var statusLayout: StatusLayout? = null) : LifecycleEventObserver {

    /**
     * Kept so the helper can remove itself from the same lifecycle it was added to.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner?.lifecycle?.removeObserver(this)
            statusLayout = null
        }
    }

    /**
     * Must be called for the destroy cleanup to run; without it the layout reference is kept until
     * the helper itself is dropped.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        with(lifecycleOwner.lifecycle) {
            addObserver(this@DefaultStateHelper)
        }
    }

    fun showLoading() {
        statusLayout?.show(StatusLayout.State.LOADING)
    }

    /**
     * 显示空内容界面
     */
    fun showEmpty() {
        statusLayout?.show(StatusLayout.State.EMPTY)
    }

    /**
     * 错误界面并点击重试
     * @param retryListener 点击监听
     */
    fun showErrorWithRetry(desc: String, retryListener: View.OnClickListener) {
        // Only fills the error views; it does not switch to the error state.
        showErrorState(desc, retryListener)
    }

    /**
     * 显示内容界面
     */
    fun showContent() {
        statusLayout?.show(StatusLayout.State.CONTENT)
    }

    /**
     * 显示空数据状态页
     * @param imgRes 空页面图标
     * @param desc 描述
     */
    fun showEmptyState(imgRes: Int, desc: String) {
        statusLayout?.apply {
            (findViewById(StatusLayout.State.EMPTY, R.id.state_empty_desc) as TextView).text = desc
            (findViewById(StatusLayout.State.EMPTY, R.id.state_empty_image) as ImageView).setImageResource(imgRes)
        }
    }

    /**
     * 显示空界面带推荐
     */
    fun showEmptyWithRecommend(
        desc: String,
        recommendTitle: String,
        layoutManager: GridLayoutManager,
        adapter: BaseQuickAdapter<*, *>,
        recommendListener: OnItemClickListener,
        recommendItemDecoration: RecyclerView.ItemDecoration?
    ) {
        statusLayout?.apply {
            (findViewById(StatusLayout.State.EMPTY_RECOMMEND, R.id.state_empty_desc) as TextView).text =
                desc

            (findViewById(StatusLayout.State.EMPTY_RECOMMEND, R.id.state_empty_recommend_title) as TextView).text = recommendTitle

            val emptyRecommend = (findViewById(StatusLayout.State.EMPTY_RECOMMEND,
                R.id.state_empty_recommend) as RecyclerView).apply {
                // Keeps the recommend list out of nested scrolling with its parent container.
                isNestedScrollingEnabled = false
                this.layoutManager = layoutManager
                this.adapter = adapter
                // addItemDecoration and the touch listener below add rather than replace, so each
                // further call to this method stacks another decoration and another listener on
                // the same list.
                recommendItemDecoration?.let { addItemDecoration(it) }
            };

            (findViewById(StatusLayout.State.EMPTY_RECOMMEND,
                R.id.state_empty_image) as ImageView).setImageResource(R.drawable.img_list_empty_state)

            emptyRecommend.addOnItemTouchListener(recommendListener)
        }
    }

    fun showErrorState(desc: String, retryListener: View.OnClickListener) {
        statusLayout?.apply {
            (findViewById(StatusLayout.State.ERROR, R.id.state_error_desc) as TextView).text = desc
            (findViewById(StatusLayout.State.ERROR, R.id.state_error_image) as ImageView).setImageResource(R.drawable.img_error_state)

            // The retry view is looked up without a cast, so any view type can serve as the retry
            // button.
            findViewById(StatusLayout.State.ERROR, R.id.state_error_retry).setOnClickListener(retryListener)
        }
    }

    /**
     * Changes only the text, leaving the image and retry listener as they were set earlier.
     */
    fun showErrorDesc(desc: String) {
        statusLayout?.apply {
            (findViewById(StatusLayout.State.ERROR, R.id.state_error_desc) as TextView).text = desc
        }
    }

    fun showError() {
        statusLayout?.show(StatusLayout.State.ERROR)
    }

    fun showEmptyRecommend() {
        statusLayout?.show(StatusLayout.State.EMPTY_RECOMMEND)
    }
}
