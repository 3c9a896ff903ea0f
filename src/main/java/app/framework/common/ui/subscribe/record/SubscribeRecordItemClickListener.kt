/*
 * Handles a tap on a whole subscription row. It reads the CostBook at the tapped position from the
 * fragment's adapter and, for any section other than 3 or 6, opens the book detail screen with the
 * book id as text and "unlocked" as its source page.
 */
package app.framework.common.ui.subscribe.record

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.model.CostBook
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fingerread.app.R
import device.ToastUtil

class SubscribeRecordItemClickListener(private val fragment: SubscribeRecordFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null row ends the click without feedback.
        val item = (fragment.adapter.data[position]) as CostBook? ?: return

        // Channels 3 and 6 are comics, which cannot be opened from here
        if (item.section == 3 || item.section == 6) {
            ToastUtil.show(fragment.requireContext(), fragment.getString(R.string.library_warn_comic))
            return
        }
        BookDetailActivity.start(fragment.requireContext(), item.bookId.toString(), sourcePage = "unlocked")
    }
}
