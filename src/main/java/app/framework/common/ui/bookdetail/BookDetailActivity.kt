/*
 * Opens a book's detail screen: it reads the book id, source page, recommendation id and rank type
 * from launch extras or from a deep-link URI. It then passes them as arguments to
 * BookDetailFragment, which fills the content view. The companion start method writes the same
 * extra keys that onCreate reads, so those key strings must stay in step.
 */
package app.framework.common.ui.bookdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import java.util.regex.Pattern

/**
 * 书籍详情页
 */
class BookDetailActivity : BaseActivity() {
    companion object Launcher {
        const val DEFAULT_RECOMMEND_ID = 0

        /**
         * The defaults let a caller pass only a context and a book id.
         */
        fun start(
            context: Context,
            bookId: String,
            sourcePage: String = "other",
            recommendId: Int = DEFAULT_RECOMMEND_ID,
            rankType: String = ""
        ) {
            Intent(context, BookDetailActivity::class.java).apply {
                putExtra("book_id", bookId)
                putExtra("source_page", sourcePage)
                putExtra("recommend_id", recommendId)
                putExtra("rank_type", rankType)
            }.also {
                context.startActivity(it)
            }
        }
    }

    private var bookId: String = ""
    private var sourcePage: String = "other"

    private var recommendId: Int = 0
    private var rankType : String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null data URI marks a deep-link launch, and in that branch recommendId and
        // rankType keep their field defaults.
        val uri = intent.data
        if (uri == null) {
            bookId = intent.getStringExtra("book_id") ?: ""
            // A missing extra yields an empty source page here, not the field default "other".
            sourcePage = intent.getStringExtra("source_page") ?: ""
            recommendId = intent.getIntExtra("recommend_id", DEFAULT_RECOMMEND_ID)
            rankType = intent.getStringExtra("rank_type") ?: ""
        } else {
            // Only the digits after /novel/detail/ are captured, so a URI ending in
            // /novel/detail/123?source_page=push gives bookId 123 and sourcePage push. With no
            // match, bookId stays empty.
            val matcher = Pattern.compile("/novel/detail/(\\d+)").matcher(uri.toString())
            if (matcher.find()) {
                bookId = matcher.group(1) ?: ""
            }
            uri.getQueryParameter("source_page")?.let {
                sourcePage = it
            }
        }
        val fragment: Fragment = BookDetailFragment()
        fragment.arguments = Bundle().apply {
            putString("book_id", bookId)
            putString("source_page", sourcePage)
            putInt("recommend_id", recommendId)
            putString("rank_type", rankType)
        }
        supportFragmentManager.commit {
            replace(
                android.R.id.content,
                fragment
            )
        }
    }
}
