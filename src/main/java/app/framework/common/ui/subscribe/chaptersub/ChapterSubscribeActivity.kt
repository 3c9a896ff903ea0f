/*
 * Opens the chapter cost record list for one book by passing the intent's book id, or 0 when the
 * extra is absent, to a new ChapterSubscribeFragment placed over the window content.
 */
package app.framework.common.ui.subscribe.chaptersub

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.fingerread.app.R

class ChapterSubscribeActivity : BaseActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_common)
        val fragment = ChapterSubscribeFragment().apply {
            arguments = Bundle().apply {
                putInt("book_id", intent.getIntExtra("book_id", INITIAL_VALUE))
            }
        }
        // allowStateLoss lets this commit go through even after the activity state has been saved.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(android.R.id.content, fragment)
        }
    }
}
