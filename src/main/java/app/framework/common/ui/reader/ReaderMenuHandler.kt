/*
 * target plays one of three roles. As an Rx Function or Predicate, it is cast to a lambda and
 * applied. As a toolbar menu listener, it is cast to ReaderFragment. The menu path either opens
 * the more dialog and wires its callbacks back into the fragment, or toggles a bookmark on the
 * current page by running a delete or insert action on the IO scheduler. target must match the
 * role used, or the cast throws at runtime.
 */
package app.framework.common.ui.reader

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import reader.Page
import kotlin.math.min

@Suppress("UNCHECKED_CAST")
class ReaderMenuHandler(private val target: Any, private val type: Int) :
    io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Predicate<Any?>, Toolbar.OnMenuItemClickListener {

  /**
   * Both type branches make the same cast and call, so type has no effect on apply.
   */
  override fun apply(o: Any): Any? {
    when (type) {
      0 -> {
        val function = target as (Any?) -> Any?
        return function(o)
      }
      else -> {
        val function = target as (Any?) -> Any?
        return function(o)
      }
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    val fragment = target as ReaderFragment
    with(fragment) {
      when (item.itemId) {
        R.id.more -> {
          // The more dialog opens only when a chapter is loaded and it is not in end mode; its
          // arguments take a snapshot of the fragment's current switches, theme id and night flag.
          if (binding!!.readerPageView.currentChapter != null) {
            if (!binding!!.readerPageView.currentChapter!!.isEndMode) {
              // 更多
              val autoUnlock = fragment.autoUnlock
              val showParagraphComments = fragment.showParagraphComments
              val backgroundId = readerConfig.getThemeId()
              val isNightMode = readerConfig.isNightMode
              ReaderMoreDialog().apply {
                arguments = bundleOf(
                  "autoUnlock" to autoUnlock,
                  "showParagraphComments" to showParagraphComments,
                  "themeId" to backgroundId,
                  "isNightMode" to isNightMode
                )
                // The switches callback writes both toggles back to the fragment and dismisses the
                // dialog; the night-mode callback does the same for dark mode.
                switchesListener = { autoUnlock, showParagraphComments ->
                  fragment.autoUnlock = autoUnlock
                  fragment.showParagraphComments = showParagraphComments
                  dismiss()
                }
                nightModeListener = { darkMode ->
                  fragment.setDarkMode(darkMode)
                  dismiss()
                }
                detailListener = {
                  fragment.showShareDialog()
                }
                // The report callback opens an issue dialog whose selection handler carries the
                // fragment's selected text and the current chapter id.
                reportListener = {
                  IssueReportDialog().apply {
                    onIssueTypeSelected = ShowIssueDialogListener(fragment, fragment.selectedText, fragment.viewModel.mCurrentChapter.id)
                  }.show(fragment.parentFragmentManager, "reportDialog")
                }
              }.show(parentFragmentManager, "IssueReportDialog")
              binding!!.readerSettingView.setMoreLayout(false)
            }
          }
        }
        R.id.reader_menu_more_bookmark -> {
          // With no loaded chapter, the whole click returns true at once, so neither toggleToolbar
          // nor trackMenuItem runs.
          val chapter = binding!!.readerPageView.currentChapter ?: return true
          val page = chapter.pages[chapter.pageIndex]
          val text = if (page is Page.TextPage) {
            val lineIndex = min(4, page.lines.size - 1)
            val endIndex = if (page.lines.size == 1) {
              val length = page.lines[lineIndex].words.fold(0, { acc, it -> acc + it.length })
              page.lines[lineIndex].offsetInText + length
            } else {
              page.lines[lineIndex].offsetInText
            }
            chapter.text.subSequence(page.offsetInText, endIndex).toString()
          } else {
            ""
          }
          // No bookmark is set on the first page of the book, meaning no previous chapter and no
          // previous page in this one; unlock-mode pages and empty snippets are skipped as well.
          if (!(viewModel.mCurrentChapter.prevChapter == null && !chapter.hasPrevPage())) {
            if (!chapter.isUnlockMode && text.isNotEmpty()) {
              // If the page already holds bookmark positions, the button removes all of them;
              // otherwise it inserts one at the current reading position. Both run on
              // Schedulers.io().
              if (chapter.bookmarkPositions.isNotEmpty()) {
                // The current page already holds bookmarks, so remove them
                val model = viewModel
                val chapterId = viewModel.mCurrentChapter.id
                val positions = chapter.bookmarkPositions
                val disposable = io.reactivex.internal.operators.completable.CompletableFromAction(
                  DeleteBookmarksAction(positions, model, chapterId)
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
                // The subscription is added to the view model's disposables, so it is disposed
                // together with them.
                model.disposables.add(disposable)
              } else {
                val detail = viewModel.mCurrentChapter
                val model = viewModel
                val chapterId = detail.id
                val position = binding!!.readerPageView.getCurrentPosition().toInt()
                val chapterIndex = chapterIndexOf(detail.id)
                val chapterTitle = detail.name
                val disposable = io.reactivex.internal.operators.completable.CompletableFromAction(
                  BookmarkInsertRunnable(model, chapterId, position, chapterIndex, chapterTitle, text)
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe()
                model.disposables.add(disposable)
              }
            }
          }
          // The toolbar toggles after every bookmark attempt, even when the guards above skipped
          // the change.
          toggleToolbar()
        }
      }
    }
    SensorsDataAutoTrackHelper.trackMenuItem(item)
    return true
  }

  /**
   * test always casts target to a Boolean-returning lambda, whatever type holds.
   */
  override fun test(o: Any): Boolean {
    val function = target as (Any?) -> Boolean
    return function(o)
  }
}
