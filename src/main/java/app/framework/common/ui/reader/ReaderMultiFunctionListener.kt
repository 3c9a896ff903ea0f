/*
 * One object serves as an RxJava mapper, an RxJava filter or a bookmark-list item click handler,
 * and target is read differently for each use: a function for apply and test, and a ReaderFragment
 * for onItemClick. A bookmark click closes the drawers, makes the bookmark's chapter current and
 * asks the view model to load that chapter at the bookmark's position, widened to Long.
 */
package app.framework.common.ui.reader

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import app.ui.binding.ReaderLayoutBinding
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class ReaderMultiFunctionListener(private val target: Any, private val kind: Int) :
    Function<Any?, Any?>, Predicate<Any?>, BaseQuickAdapter.OnItemClickListener {
    @Throws(Exception::class)
    override fun apply(t: Any): Any? {
        when (kind) {
            else ->
                return (target as kotlin.jvm.functions.Function1<Any?, Any?>).invoke(t)
        }
    }

    override fun onItemClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int,
    ) {
        val fragment = target as ReaderFragment
        // The !! throws if the adapter has no item at that position.
        val mark = fragment.mBookmarkAdapter.getItem(position)!!
        val viewBinding = fragment.binding as ReaderLayoutBinding
        viewBinding.drawerLayout.closeDrawers()
        fragment.currentChapterId = mark.chapterId
        fragment.viewModel.getCurrentChapter(mark.chapterPosition.toLong(), mark.chapterId, false)
    }

    override fun test(value: Any): Boolean {
        // A target that is not a function fails here with a ClassCastException.
        val test = target as Function1<Any?, Boolean>
        return test.invoke(value)
    }
}
