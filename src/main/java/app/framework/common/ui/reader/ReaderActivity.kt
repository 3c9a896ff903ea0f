/*
 * Opens the book reader, either from extras set by start/createIntent or from a deep link
 * containing "/novel/read/<book>[/<chapter>]". loadReaderFragment turns the launch intent into
 * bookId, chapterId, addLibrary, sourcePage and sourcePosition, then replaces the content view
 * with a ReaderFragment carrying them as arguments. It runs on first creation and again on each
 * new intent. Results, back presses and focus changes are forwarded to or checked against that
 * fragment, and back may first offer to add the book to the shelf.
 */
package app.framework.common.ui.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.c0_2
import androidx.core.os.bundleOf
import app.framework.common.BaseActivity
import app.framework.common.ui.settings.CommonTwoDialog
import com.fingerread.app.R
import group.deny.app.util.KeyboardUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

class ReaderActivity : BaseActivity() {

    fun loadReaderFragment() {

        val data = intent.data
        // Reset on every load because only a deep link can set it, and only when auto_add_library
        // is exactly "true".
        addLibrary = false
        if (data == null) {
            // createIntent stores ids as strings, so they are parsed back; a missing or
            // non-numeric value such as "abc" gives DEFAULT_ID.
            bookId = intent.getStringExtra("book_id")?.toIntOrNull() ?: DEFAULT_ID
            chapterId = intent.getStringExtra("chapter_id")?.toIntOrNull() ?: DEFAULT_ID
            sourcePage = intent.getStringExtra("source_page") ?: ""
            sourcePosition = intent.getStringExtra("source_position")
        } else {
            // Matches "/novel/read/12" or "/novel/read/12/34"; the chapter part is optional.
            // A link without a chapter part sets chapterId to DEFAULT_ID.
            val pattern: Pattern = Pattern.compile("/novel/read/(\\d+)(?:/(\\d+))?")
            val matcher: Matcher = pattern.matcher(data.toString())
            if (matcher.find()) {
                // Group 1 always exists after a match, but toInt throws for digit runs beyond the
                // Int range.
                bookId = (matcher.group(1) ?: "0").toInt()
                chapterId = matcher.group(2)?.toInt() ?: DEFAULT_ID
            }
            data.getQueryParameter("auto_add_library")?.let {
                if (it == "true") {
                    addLibrary = true
                }
            }
            // Without this parameter sourcePage keeps its current value, "other" on the first
            // load.
            data.getQueryParameter("source_page")?.let {
                sourcePage = it
            }
        }

        val transaction = c0_2.c(supportFragmentManager, supportFragmentManager)
        val readerFragment = ReaderFragment().apply {
            val bundle =
                bundleOf(
                    "book_id" to this@ReaderActivity.bookId,
                    "chapter_id" to this@ReaderActivity.chapterId,
                    "add_library" to addLibrary,
                    "source_page" to this@ReaderActivity.sourcePage,
                    "source_position" to this@ReaderActivity.sourcePosition
                )
            arguments = bundle
        }
        // The tag is what onActivityResult looks up. The container id is what onBackPressed and
        // onWindowFocusChanged look up.
        transaction.replace(android.R.id.content, readerFragment, "ReaderFragment")
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            // Keeps the reader window out of screenshots and non-secure displays.
            addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // A recreated activity keeps the fragment restored from saved state.
        if (savedInstanceState == null) loadReaderFragment()
    }

    private var bookId = 0
    private var chapterId = 0
    private var addLibrary = false
    private var sourcePage = "other"
    private var sourcePosition: String? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Must come before loading, since loadReaderFragment reads the activity's intent.
        setIntent(intent)
        loadReaderFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag("ReaderFragment")
        if (fragment != null && fragment is ReaderFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {

        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragment is ReaderFragment) {
            val activity = fragment.requireActivity() as BaseActivity
            // A true result from this call ends the back press before the add-to-library prompt is
            // considered.
            if (fragment.viewModel.currentChapterSnapshot != null &&
                BaseActivity.tryDismissActionDialog(
                    activity, !fragment.viewModel.isVipReader, exitFirst = true
                )
            ) {
                return
            }

            // Add to library
            if (fragment.isReady() && fragment.viewModel.oneMinuteElapsed && !fragment.viewModel.hasBookExtension) {
                CommonTwoDialog.newInstance(
                    content = fragment.getString(R.string.dialog_message_exit),
                    leftContent = fragment.getString(R.string.no),
                    rightContent = fragment.getString(R.string.add)
                ).apply {
                    onConfirm = {
                        fragment.viewModel.addToBookshelf()
                        finish()
                    }
                    onCancel = {
                        fragment.viewModel.saveReadData()
                        finish()
                    }
                }.show(
                    fragment.childFragmentManager,
                    "AddToLibraryDialog"
                )
                return
            }
        }

        // Default back handling runs only when neither check above consumed the press.
        super.onBackPressed()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            (supportFragmentManager.findFragmentById(android.R.id.content))?.apply {
                if (this is ReaderFragment) {
                    // Throws if the fragment's binding is null. The keyboard is hidden only while
                    // the settings view is not shown.
                    if (!binding!!.readerSettingView.isShown) {
                        KeyboardUtils.hideSoftInput(requireView())
                    }
                }
            }
        }
    }

    companion object {

        const val DEFAULT_ID = 0

        /**
         * Generates Java overloads for the trailing defaulted parameters.
         */
        @JvmOverloads
        fun start(
            context: Context,
            bookId: Int,
            chapterId: Int = DEFAULT_ID,
            source: String = "other",
            sourcePosition: String? = null
        ) {
            context.startActivity(
                createIntent(
                    bookId, chapterId,
                    context, source, sourcePosition
                )
            )
        }

        fun createIntent(
            bookId: Int, chapterId: Int, context: Context,
            source: String, sourcePosition: String?
        ) = Intent(context, ReaderActivity::class.java).apply {
            // Ids go in as strings to match the string parsing in loadReaderFragment.
            putExtra("book_id", bookId.toString())
            putExtra("chapter_id", chapterId.toString())
            putExtra("source_page", source)
            putExtra("source_position", sourcePosition)
        }
    }
}
