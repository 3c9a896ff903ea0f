/*
 * Shows the description returned by a chapter report request as a toast, passing null through when
 * no data came back.
 */
package app.framework.common.ui.reader

import device.ToastUtil
import app.model.ComplaintChapter
import resource.Resource

internal class ReportChapterResultObserver(
    private val fragment: ReaderFragment
) : (Resource<ComplaintChapter>) -> Unit {
    override fun invoke(res: Resource<ComplaintChapter>) {
        ToastUtil.show(fragment.requireContext(), res.data?.desc)
    }
}
