/*
 * Opens a chapter download screen for one book. The launcher puts the book id, starting chapter id
 * and book name into the intent, and onCreate hands the same three values to a
 * ChapterDownloadFragment that replaces the whole content view.
 */
package app.framework.common.ui.download

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.framework.common.BaseActivity

class ChapterDownloadActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context, bookId: Int, chapterId: Int?, bookName: String?) {
            val intent = Intent(context, ChapterDownloadActivity::class.java)
            intent.putExtra("book_id", bookId)
            // A null chapterId leaves no int to read back, so onCreate sees 0, the same id that
            // startFromDefaultChapter passes.
            intent.putExtra("begin_chapter_id", chapterId)
            intent.putExtra("book_name", bookName ?: "")
            context.startActivity(intent)
        }

        fun startFromDefaultChapter(context: Context, bookId: Int, bookName: String?) {
            start(context, bookId, 0, bookName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result carrying the start chapter id is set at creation, so the caller gets it even
        // if the user leaves at once.
        setResult(Activity.RESULT_FIRST_USER, Intent().putExtra("chapter_id", intent.getIntExtra("begin_chapter_id", 0)))
        supportFragmentManager.beginTransaction().apply {
            replace(
                android.R.id.content, ChapterDownloadFragment().apply {
                    arguments = bundleOf(
                        "book_id" to intent.getIntExtra("book_id", 0),
                        "begin_chapter_id" to intent.getIntExtra("begin_chapter_id", 0),
                        "book_name" to (intent.getStringExtra("book_name") ?: ""),
                    )
                }, null
            )
        }.commit()
    }
}
