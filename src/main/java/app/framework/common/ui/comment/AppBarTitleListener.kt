/*
 * Switches the comment screen header between two looks as the app bar moves: collapsed hides the
 * book info block and shows the book name as title, while expanded or idle clears the title and
 * shows the block.
 */
package app.framework.common.ui.comment

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class AppBarTitleListener(private val fragment: CommentFragment) :
    AppBarStateChangeListener() {
    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
        when (state) {
            State.EXPANDED -> {
                fragment.binding.collapsingToolbar.title = ""
                fragment.binding.bookInfo.visibility = View.VISIBLE
            }
            State.COLLAPSED -> {
                fragment.binding.bookInfo.visibility = View.INVISIBLE
                // When book is null, null is passed as the title.
                fragment.binding.collapsingToolbar.title = fragment.book?.name
            }
            State.IDLE -> {
                fragment.binding.collapsingToolbar.title = ""
                fragment.binding.bookInfo.visibility = View.VISIBLE
            }
        }
    }
}
